/*
 * Full-screen static page: onCreate hides the support action bar and inflates activity_about, with
 * no other behaviour.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.teltavik.worldrugbyconfex.R;

/**
 * A fixed page about the app; the system back closes it.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_about);
    }
}
