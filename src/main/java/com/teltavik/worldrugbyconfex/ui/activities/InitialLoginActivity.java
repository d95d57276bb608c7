/*
 * Email-based sign-in screen. The typed email is sent to QuickBlox together with a fixed password.
 * On success, the returned user details are copied onto the local QBUser, stored through
 * SharedPreferencesUtil, and the user is sent on to UpdatePasswordActivity. On failure, an alert
 * points the user to register. The register button opens RegisterActivity directly. The shared
 * progress dialog is shown before the async call and dismissed in both callbacks.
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

public class InitialLoginActivity extends AppCompatActivity {

    private static String TAG = InitialLoginActivity.class.getSimpleName();

    private EditText editEmail;
    private Button loginButton;
    private Button registerButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();

        setContentView(R.layout.initial_login_activity);
        // The dialog is created once here and reused for every sign-in attempt.
        progressDialog = DaviesUtils.getProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        editEmail = (EditText) findViewById(R.id.edit_email);
        loginButton = (Button) findViewById(R.id.button_login);
        registerButton = (Button) findViewById(R.id.button_register);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDetails();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InitialLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getDetails(){

        // Only a truly empty field is rejected here; whitespace-only input still goes to the
        // server.
        if(editEmail.getText().toString().equalsIgnoreCase("")){
            DaviesUtils.showAlertDialog(this, "Details Missing!", "Please enter your email!", false);
        }else{
            progressDialog.show();

            final String email = editEmail.getText().toString();
            // The same fixed password is sent for every sign-in, so the typed email is the only
            // input that varies.
            final QBUser qbUser = new QBUser(email, "YOUR_APP_PASSCODE");
            QBUsers.signIn(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser user, Bundle bundle) {
                    Log.i(TAG, "onSuccess: User Signed In");
                    progressDialog.dismiss();

                    Log.i(TAG, String.valueOf(user.getFullName()));
                    Log.i(TAG, String.valueOf(user.getLogin()));

                    // Server fields are copied only when they are non-null, so the local object
                    // keeps its own values otherwise. The id is always copied.
                    if (user.getFullName() != null) {
                        qbUser.setFullName(user.getFullName());
                    }
                    if (user.getEmail() != null) {
                        qbUser.setEmail(user.getEmail());
                    }
                    qbUser.setId(user.getId());

                    qbUser.setOldPassword("YOUR_APP_PASSCODE");
                    qbUser.setPassword("YOUR_APP_PASSCODE");
                    // The stored user carries the login, the id, any name and email returned, and
                    // both password fields, all set before saving.
                    SharedPreferencesUtil.saveQbUser(qbUser);

                    // This activity is not finished, so pressing back on the next screen returns
                    // here.
                    goToUpdatePassword();
                }

                @Override
                public void onError(QBResponseException e) {

                    Log.e(TAG, "onError: ", e);
                    progressDialog.dismiss();

                    // Any QBResponseException reaches this path, not only an unknown email, so
                    // every failure shows the same register prompt.
                    DaviesUtils.showAlertDialog(InitialLoginActivity.this, "Email Not Registered!", "We cannot find this email in our records, but no problem, just hit register!", false);

                }
            });
        }

    }

    private void goToUpdatePassword(){
        Intent updatePassword = new Intent(this, UpdatePasswordActivity.class);
        startActivity(updatePassword);
    }
}
