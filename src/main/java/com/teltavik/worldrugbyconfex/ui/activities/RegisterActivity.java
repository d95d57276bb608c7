/*
 * Registration screen. A tap on submit checks the two fields, shows a spinner dialog and starts an
 * asynchronous QuickBlox sign-up. On success, the callback copies the server's name, email and id
 * onto the locally built user, records the fixed password as both old and current password, saves
 * the user through SharedPreferencesUtil and opens UpdatePasswordActivity. On error, it shows the
 * exception text or a fallback message. The dialog is dismissed on both paths, and this activity
 * stays on the back stack after it navigates away.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.utils.DaviesUtils;
import com.teltavik.worldrugbyconfex.utils.SharedPreferencesUtil;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * Signs a new attendee up with QuickBlox (email as login, the app's default password), stores the
 * user and goes on to UpdatePasswordActivity, as InitialLoginActivity does after a sign-in.
 */
public class RegisterActivity extends AppCompatActivity {

    private static String TAG = RegisterActivity.class.getSimpleName();

    private EditText editFullName;
    private EditText editEmail;
    private Button registerButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();

        setContentView(R.layout.activity_register);
        // Created once here and reused by each register() call.
        progressDialog = DaviesUtils.getProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        editFullName = (EditText) findViewById(R.id.register_full_name_field);
        editEmail = (EditText) findViewById(R.id.register_email_field);
        registerButton = (Button) findViewById(R.id.register_submit_button);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {

        // Only truly empty fields are rejected; whitespace such as " " passes, and
        // equalsIgnoreCase("") behaves like an isEmpty check here.
        if (editFullName.getText().toString().equalsIgnoreCase("")
                || editEmail.getText().toString().equalsIgnoreCase("")) {
            DaviesUtils.showAlertDialog(this, "Details Missing!", "Please enter your full name and email!", false);
        } else {
            progressDialog.show();

            final String em = editEmail.getText().toString();
            // The email doubles as the QuickBlox login, and every new account is created with the
            // same fixed password literal.
            final QBUser qbUser = new QBUser(em, "YOUR_APP_PASSCODE");
            qbUser.setFullName(editFullName.getText().toString());
            qbUser.setEmail(em);

            // performAsync returns at once; the callbacks run when the request completes, and
            // nothing after this call waits for them.
            QBUsers.signUp(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser user, Bundle bundle) {
                    Log.i(TAG, "onSuccess: User Registered");
                    progressDialog.dismiss();

                    // Server values replace the typed ones only when present, so a null name or
                    // email in the response keeps what the user entered.
                    if (user.getFullName() != null) {
                        qbUser.setFullName(user.getFullName());
                    }
                    if (user.getEmail() != null) {
                        qbUser.setEmail(user.getEmail());
                    }
                    // The id is taken from the server response, since the locally built user was
                    // never saved before sign-up.
                    qbUser.setId(user.getId());

                    // Both password fields hold the value the account was created with, so the
                    // saved user records its current password.
                    qbUser.setOldPassword("YOUR_APP_PASSCODE");
                    qbUser.setPassword("YOUR_APP_PASSCODE");
                    SharedPreferencesUtil.saveQbUser(qbUser);

                    goToUpdatePassword();
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e(TAG, "onError: ", e);
                    progressDialog.dismiss();

                    // Falls back to a fixed message when the exception has no text, so the alert
                    // never shows a null message.
                    String message = e.getMessage() != null ? e.getMessage() : "Something went wrong during registration, please try again.";
                    DaviesUtils.showAlertDialog(RegisterActivity.this, "Registration Failed!", message, false);
                }
            });
        }
    }

    /**
     * Starts the next screen without finishing this one, so pressing back returns here.
     */
    private void goToUpdatePassword() {
        Intent updatePassword = new Intent(this, UpdatePasswordActivity.class);
        startActivity(updatePassword);
    }
}
