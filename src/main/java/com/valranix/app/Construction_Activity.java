/*
 * Shows a fixed layout, and its logot handler clears stored preferences through AppController's
 * manager, starts Splash_Activity and finishes this screen.
 */
package com.valranix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Construction_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_);
    }

    public void logot(View view) {


        AppController.getManager().clearPreference();
        startActivity(new Intent(Construction_Activity.this, Splash_Activity.class));
        finish();

    }
}
