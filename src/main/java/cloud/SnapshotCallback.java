/*
 * Receives an opened snapshot: SnapshotResultMapper calls it, SnapshotSaver writes to the snapshot
 * and SnapshotHandler reads it.
 */
package cloud;

import com.google.android.gms.games.snapshot.Snapshot;

public interface SnapshotCallback {

    void onSnapshot(Snapshot snapshot);
}
