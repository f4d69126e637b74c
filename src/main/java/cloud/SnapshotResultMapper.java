/*
 * Continuation that unwraps the result of a snapshot open, passes the snapshot to a callback and
 * returns null as its own result.
 */
package cloud;

import androidx.annotation.NonNull;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class SnapshotResultMapper
    implements Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Object> {

  public final SnapshotCallback callback;

  public SnapshotResultMapper(final SnapshotCallback callback) {
    this.callback = callback;
  }

  @Override
  public Object then(@NonNull final Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
      throws Exception {
    // If the open failed, getResult throws, so the continuation's task fails and the callback is
    // not called.
    final SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
    // getData is null when the open reports a conflict instead of data, and the callback then
    // receives null.
    final Snapshot data = result.getData();
    if (callback != null) {
      callback.onSnapshot(data);
    }
    return null;
  }
}
