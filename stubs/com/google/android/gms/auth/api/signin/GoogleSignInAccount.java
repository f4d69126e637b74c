// Stand-in for Google Play services' signed-in account, which needs Play services on a device:
// only holds the account's email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
