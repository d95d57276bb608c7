/*
 * Passcode gate shown before login. The typed code is compared with a fixed value, and only a
 * match starts a QuickBlox session. Once the session exists, SessionManager records that the
 * passcode was entered, and the user moves on to InitialLoginActivity. This screen is then
 * finished, so back does not return to it. An empty code and a wrong code each show their own
 * alert.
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
import com.teltavik.worldrugbyconfex.utils.helper.SessionManager;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class PasscodeActivity extends AppCompatActivity {

    private static String TAG = PasscodeActivity.class.getSimpleName();

    private ProgressDialog progressDialog;
    SessionManager sessionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_passcode);
        Button passcodeLogin = (Button) findViewById(R.id.button_passcode);
        final EditText passcode = (EditText) findViewById(R.id.passcode_field);

        sessionManager = new SessionManager(this);
        progressDialog = DaviesUtils.getProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        passcodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty, then mismatch, then match. The comparison
                // ignores case, so any casing of the code is accepted.
                if (passcode.getText().toString().equalsIgnoreCase("")) {
                    DaviesUtils.showAlertDialog(PasscodeActivity.this, "Details Missing!", "Please enter a Passcode", false);
                } else if (!passcode.getText().toString().equalsIgnoreCase("YOUR_APP_PASSCODE")) {
                    DaviesUtils.showAlertDialog(PasscodeActivity.this, "Incorrect Passcode!", "The passcode you have entered is incorrect. To gain access to the app please contact reception", false);
                } else if (passcode.getText().toString().equalsIgnoreCase("YOUR_APP_PASSCODE")) {
                    createQuickBloxSession();
                }
            }
        });

    }

    /**
     * Runs only after a session has been created. The flag is saved before the next screen starts
     * and this one is finished.
     */
    private void jumpToRegister() {
        sessionManager.setIsPasscodeEntered(true);
        Intent myIntent = new Intent(this, InitialLoginActivity.class);
        startActivity(myIntent);
        finish();
    }

    private void createQuickBloxSession() {
        progressDialog.show();
        // Async call. On success the dialog is dismissed; on error it is only hidden.
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle args) {
                Log.i(TAG, "onSuccess: QB Sesh Created");
                Log.i("Token", "Session token received");
                progressDialog.dismiss();
                jumpToRegister();
            }

            @Override
            public void onError(QBResponseException errors) {
                progressDialog.hide();
                Log.e(TAG, "onError: QB Sesh Error");
                // Every session error shows the same retry message, and the user stays on this
                // screen to tap again.
                DaviesUtils.showAlertDialog(PasscodeActivity.this, "Woops!", "Something went wrong, please try again", false);
            }
        });
    }
}
