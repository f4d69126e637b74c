// Stand-in for Google Play services' sign-in API, which needs Play services on a device:
// keeps the one signed-in account in a static field for this process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    // The one kept account, shared by the whole sign-in stand-in; null when signed out.
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
