// Stand-in for Google Play services' sign-in result reader, which needs Play services on a device:
// reads the email the host's sign-in screen answered with and keeps that account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_EMAIL);
        if (email == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignIn.account = new GoogleSignInAccount(email);
        return new GoogleSignInResult(GoogleSignIn.account);
    }
}
