/*
 * Creates an account from an email and a password typed twice, checking email format, password
 * characters and the match, in that order. The first failing check shows a toast and focuses its
 * field. Only when all three pass does it show progress and call WebApi.register with the encoded
 * password and a callback that holds the email.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;

import smb.util.Crypto;
import smb.util.TextUtils;

public class RegisterAccountActivity extends LEDActivityBase {
    EditText emailInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    /**
     * Created with the field before onCreate runs; the register and back buttons share it.
     */
    View.OnClickListener clickListener = new RegisterClickListener(this);

    void register() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // All three inputs are trimmed, so spaces at either end never cause a mismatch.
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (!TextUtils.isEmail(email)) {
            Toast.makeText(this, getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            emailInput.setFocusable(true);
            emailInput.setFocusableInTouchMode(true);
            emailInput.requestFocus();
        } else if (!TextUtils.isAlphanumeric(password)) {
            Toast.makeText(this, getString(R.string.egisterAccount_PasswordCheck2), Toast.LENGTH_SHORT).show();
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            passwordInput.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, getString(R.string.egisterAccount_pwnotMatch), Toast.LENGTH_SHORT).show();
            confirmPasswordInput.setFocusable(true);
            confirmPasswordInput.setFocusableInTouchMode(true);
            confirmPasswordInput.requestFocus();
        } else {
            showProgress(getString(R.string.txt_Loading));
            // WebApi gets the Crypto.md5Hex output, not the typed password.
            WebApi.register(email, Crypto.md5Hex(password), new RegisterResultCallback(this, email));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);

        emailInput = (EditText) findViewById(R.id.a_account_register_etEmailAddress);
        passwordInput = (EditText) findViewById(R.id.a_account_register_etPwd);
        confirmPasswordInput = (EditText) findViewById(R.id.a_account_register_etPwdConfirm);

        findViewById(R.id.a_account_register_btnRegister).setOnClickListener(clickListener);
        findViewById(R.id.a_account_register_btnBack).setOnClickListener(clickListener);
    }
}
