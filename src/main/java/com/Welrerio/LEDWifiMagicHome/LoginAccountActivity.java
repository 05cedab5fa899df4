/*
 * Signs in with an email and password, and starts a password reset for an email; both go through
 * WebApi with callbacks that carry the email. Inputs are trimmed and checked locally first, and a
 * failed check shows a message and moves focus to the bad field without any WebApi call. A saved
 * AccountUserID fills in the email at start, and a result with request 102 and result 201 fills it
 * in from the returned "user_id".
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;

import smb.util.Crypto;
import smb.util.TextUtils;

public class LoginAccountActivity extends LEDActivityBase {
    EditText emailInput;
    EditText passwordInput;
    /**
     * Built when the field is initialized; this one listener serves all four buttons wired in
     * onCreate.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Only the email is checked. A valid one shows the progress display before the request, and
     * the callback receives the email.
     */
    void retrievePassword() {
        String email = emailInput.getText().toString().trim();
        if (!TextUtils.isEmail(email)) {
            Toast.makeText(this, getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            emailInput.setFocusable(true);
            emailInput.setFocusableInTouchMode(true);
            emailInput.requestFocus();
        } else {
            showProgress(getString(R.string.txt_Loading));
            WebApi.resetPassword(email, new PasswordRetrieveCallback(this, email));
        }
    }

    /**
     * The email is checked before the password, and the first failure stops the login.
     * WebApi receives only the encoded password.
     */
    void login() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!TextUtils.isEmail(email)) {
            Toast.makeText(this, getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            emailInput.setFocusable(true);
            emailInput.setFocusableInTouchMode(true);
            emailInput.requestFocus();
            AppPrefs.getInstance().setString("AccountUserID", email);
        } else if (!TextUtils.isAlphanumeric(password)) {
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            passwordInput.requestFocus();
            // Blanks the stored password when the password check fails.
            AppPrefs.getInstance().setString("AccountUserPwd", "");
            showMessage(getString(R.string.oginAccount_problemAu),
                    getString(R.string.oginAccount_censorPWorEmail));
        } else {
            showProgress(getString(R.string.txt_Loading));
            // The callback gets both the email and this encoded value.
            String encodedPassword = Crypto.md5Hex(password);
            WebApi.login(email, encodedPassword, new LoginResultCallback(this, email, encodedPassword));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // All three conditions must hold; a null intent or any other code leaves the fields as
        // they are.
        if (requestCode == 102 && resultCode == 201 && intent != null) {
            String userId = intent.getStringExtra("user_id");
            emailInput.setText(userId);
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            passwordInput.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);

        emailInput = (EditText) findViewById(R.id.a_account_login_etEmailAddress);
        passwordInput = (EditText) findViewById(R.id.a_account_login_etPwd);

        findViewById(R.id.a_account_login_tvRetrievePwd).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnlogin).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnRegister).setOnClickListener(clickListener);
        findViewById(R.id.a_account_login_btnBack).setOnClickListener(clickListener);

        String userId = AppPrefs.getInstance().getString("AccountUserID", "");
        // The saved ID is reused only when it is non-empty and passes the email check.
        if (!"".equals(userId) && TextUtils.isEmail(userId))
            emailInput.setText(userId);
    }
}
