/*
 * Runs when the registration success dialog is answered. It returns the email as the user id with
 * result code 201 and closes the registration screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.BooleanCallback;

final class RegisterDialogCallback implements BooleanCallback {
    private final String email;
    final RegisterResultCallback outer;

    RegisterDialogCallback(RegisterResultCallback outer, String email) {
        this.outer = outer;
        this.email = email;
    }

    @Override
    public final void onResult(boolean confirmed) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("user_id", this.email);
        this.outer.activity.setResult(201, returnIntent);
        this.outer.activity.finish();
    }
}
