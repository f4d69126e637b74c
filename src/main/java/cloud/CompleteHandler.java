/*
 * Completion listener for the sign-out task started by SignInClickListener. Whatever the mode, it
 * asks the owner activity to refresh its sign-in status.
 */
package cloud;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompleteHandler
		implements OnCompleteListener {

	public final BaseSignInActivity owner;

	public final int mode;

	public CompleteHandler(final BaseSignInActivity owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onComplete(@NonNull Task task) {
		// Both branches do the same thing.
		switch (mode) {
			case 0:
				owner.updateSignInStatus();
				break;

			default:
				owner.updateSignInStatus();
				break;
		}
	}
}
