/*
 * Shows the splash layout, stores the device OS level, model and brand in the AppController
 * manager, and offers startLogin and startSignup, whose View argument fits layout click handlers.
 */
package com.valranix.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class New_Splash_Activity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startMain();
        AppController.getManager().setDEVICE_OS(String.valueOf(Build.VERSION.SDK_INT));
        AppController.getManager().setDEVICE_MODEL(Build.MODEL);
        AppController.getManager().setDEVICE_BRAND(Build.BRAND);

    }

    public void startLogin(View view) {
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    public void startSignup(View view) {
        startActivity(new Intent(this, Signup_Activity.class));
    }

    public void startMain() {

        setContentView(R.layout.activity_splash_);

    }

}
