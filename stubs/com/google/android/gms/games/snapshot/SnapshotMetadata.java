// Stand-in for Play Games' saved-game metadata, which needs Play services and a server:
// the parcel carries the unique name and description only, not the cover image.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotMetadata implements Parcelable {

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        @Override
        public SnapshotMetadata createFromParcel(Parcel in) {
            // Fields are read back in the order writeToParcel writes them, so metadata passed
            // through an intent returns with a null cover image.
            return new SnapshotMetadata(in.readString(), in.readString(), null);
        }

        @Override
        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };

    private final String uniqueName;
    private final String description;
    private final Bitmap coverImage;

    public SnapshotMetadata(String uniqueName, String description, Bitmap coverImage) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.coverImage = coverImage;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getCoverImage() {
        return coverImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
        dest.writeString(description);
    }
}
