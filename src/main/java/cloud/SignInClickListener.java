/*
 * Click listener that starts Google sign-in (mode 0) or signs out (any other mode). It first
 * records the choice in the should_sign_in preference, so the choice is stored even when no
 * sign-in client is available.
 */
package cloud;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public final class SignInClickListener
    implements View.OnClickListener {

  public final BaseSignInActivity owner;

  public final int mode;

  public SignInClickListener(final BaseSignInActivity owner, final int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    switch (mode) {
      case 0: {
        owner.prefs.edit().putBoolean("should_sign_in", true).apply();
        GoogleSignInClient client = owner.getSignInClient();
        if (client != null) {
          // The sign-in result comes back through onActivityResult with request code 9001.
          owner.startActivityForResult(client.getSignInIntent(), 9001);
        }
        break;
      }
      default: {
        owner.prefs.edit().putBoolean("should_sign_in", false).apply();
        GoogleSignInClient client = owner.getSignInClient();
        if (client != null) {
          // Because the listener is bound to the owner activity, it is removed if that activity
          // stops; when it runs, CompleteHandler mode 0 refreshes the sign-in status after
          // sign-out.
          client.signOut().addOnCompleteListener(owner, new CompleteHandler(owner, 0));
        }
        break;
      }
    }
  }
}
