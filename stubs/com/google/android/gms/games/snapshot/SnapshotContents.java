// Stand-in for Play Games' saved-game contents, which need Play services and a server:
// holds the saved bytes in memory.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] readFully() throws IOException {
        return bytes;
    }

    public boolean writeBytes(byte[] content) {
        bytes = content;
        return true;
    }
}
