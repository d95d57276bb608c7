/*
 * Lets the user set a new QuickBlox password or skip straight to the main screen. The input is
 * rejected when it is empty or shorter than 8 characters. Otherwise a QBUser is built from the
 * user stored in SharedPreferencesUtil, with the stored password as the old password and the new
 * text as the password, and sent as an async update. On success that built user replaces the
 * stored one and the main screen opens. On error an alert is shown and the user stays on this
 * screen.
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

public class UpdatePasswordActivity extends AppCompatActivity {

    private static String TAG = UpdatePasswordActivity.class.getSimpleName();

    private Button continueButton;
    private Button updatePasswordButton;
    private EditText editPassword;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar feature has to be requested before setContentView, as the window
        // requires; the bar is then hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_update_password);

        // Spinner dialog shown while the network update runs and closed by either callback.
        progressDialog = DaviesUtils.getProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        editPassword = (EditText) findViewById(R.id.passcode_field);
        updatePasswordButton = (Button) findViewById(R.id.button_update);
        continueButton = (Button) findViewById(R.id.button_continue);

        updatePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The empty case is checked first, so the length check only sees non-empty input.
                // Example: "abc1234" (7 characters) is rejected and "abc12345" (8) passes.
                if (editPassword.getText().toString().equalsIgnoreCase("")) {
                    DaviesUtils.
                            showAlertDialog(UpdatePasswordActivity.this, "Missing Password", "Please enter a password", false);
                } else if (editPassword.getText().length() < 8) {
                    DaviesUtils.showAlertDialog(UpdatePasswordActivity.this, "Password too small!", "Please enter a password with a minimum of 8 characters", false);
                } else {
                    updateUserPassword();
                }

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueToMainApp();
            }
        });
    }

    private void updateUserPassword() {
        progressDialog.show();

        // A fresh QBUser is filled from the stored one, using the stored login for both email and
        // login. This same object is saved on success, so the stored copy then holds the new
        // password.
        final QBUser qbUser = new QBUser();
        qbUser.setFullName(SharedPreferencesUtil.getQbUser().getFullName());
        qbUser.setEmail(SharedPreferencesUtil.getQbUser().getLogin());
        qbUser.setLogin(SharedPreferencesUtil.getQbUser().getLogin());
        qbUser.setOldPassword(SharedPreferencesUtil.getQbUser().getPassword());
        qbUser.setPassword(editPassword.getText().toString());
        qbUser.setId(SharedPreferencesUtil.getQbUser().getId());

        QBUsers.updateUser(qbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle bundle) {
                Log.i(TAG, "onSuccess: password updated");
                Log.i(TAG, "---------------------");
                // Stores the locally built user, not the user object the server returned.
                SharedPreferencesUtil.saveQbUser(qbUser);
                progressDialog.dismiss();
                continueToMainApp();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "onError: ", e);
                progressDialog.hide();
                DaviesUtils.showAlertDialog(UpdatePasswordActivity.this, "Woops!", "Something went wrong during the update process", false);
            }
        });

    }

    /**
     * Finishing here keeps the back button from returning to this screen.
     */
    private void continueToMainApp() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
