// Stand-in for Play Games' saved-game client, which needs Play services and a server: keeps saved
// games in a static in-process map; the host's picker answers with EXTRA_SNAPSHOT_METADATA.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnapshotsClient {

    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";
    public static final String EXTRA_TITLE = "com.google.android.gms.games.TITLE";
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";

    // Saved games by unique name, in save order.
    private static final Map<String, Saved> STORE = new LinkedHashMap<>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    // The host picker's view of the store.
    public static List<SnapshotMetadata> savedSnapshots() {
        List<SnapshotMetadata> list = new ArrayList<>();
        for (Saved saved : STORE.values()) {
            list.add(saved.metadata);
        }
        return list;
    }

    /**
     * The conflict policy is ignored and the result never holds a conflict, unlike Play Games,
     * which can hand back a conflict for the app to resolve.
     */
    public Task<DataOrConflict<Snapshot>> open(String uniqueName, boolean createIfNotFound, int conflictPolicy) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("not signed in"));
        }
        Saved saved = STORE.get(uniqueName);
        if (saved == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("snapshot not found: " + uniqueName));
        }
        if (saved == null) {
            saved = new Saved(new SnapshotMetadata(uniqueName, null, null), new byte[0]);
        }
        Snapshot snapshot = new Snapshot(saved.metadata, new SnapshotContents(saved.bytes));
        return Tasks.forResult(new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("not signed in"));
        }
        String name = snapshot.getMetadata().getUniqueName();
        SnapshotMetadata metadata = new SnapshotMetadata(name, change.getDescription(), change.getCoverImage());
        try {
            STORE.put(name, new Saved(metadata, snapshot.getSnapshotContents().readFully()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(metadata);
    }

    /**
     * Only the title goes into the intent; the add, delete and maximum-count arguments are ignored
     * here, unlike Play Games, where they shape the picker.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Tasks.forResult(new Intent(ACTION_SELECT_SNAPSHOT).putExtra(EXTRA_TITLE, title));
    }

    private static final class Saved {

        final SnapshotMetadata metadata;
        final byte[] bytes;

        Saved(SnapshotMetadata metadata, byte[] bytes) {
            this.metadata = metadata;
            this.bytes = bytes;
        }
    }

    public static class DataOrConflict<T> {

        private final T data;

        public DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
