/*
 * Migrates the user with a token taken from the launching intent, then restarts the task on the
 * home screen or the splash screen. onCreate reads the "token" extra and starts MigrateUser_Async,
 * which reports back through onSuccesMigrate or onErrorMigrate.
 */
package com.valranix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.valranix.app.async.MigrateUser_Async;
import com.valranix.app.helper_intefaces.MigrateUser_Call_Back;
import com.valranix.app.model.MigrateUser_rq_model;

public class Migration_Progress_Activity extends AppCompatActivity implements MigrateUser_Call_Back {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration__progress_);
        // Without extras no migration starts, and the activity stays on its layout.
        if (getIntent().getExtras() != null) {
            String token = getIntent().getExtras().getString("token");
            inIt(token);
        }
    }

    private void inIt(String token) {
        MigrateUser_rq_model migrateUser_rq_model = new MigrateUser_rq_model();
        migrateUser_rq_model.setToken(token);
        MigrateUser_Async migrateUser_async = new MigrateUser_Async(this, this, migrateUser_rq_model);
        migrateUser_async.execute();
    }

    @Override
    public void onSuccesMigrate() {
        Intent intentNext=new Intent(this,New_Home_Screen.class);
        // finishAffinity closes this activity and those below it in the task before the next
        // screen starts, so Back cannot return here.
        finishAffinity();
        startActivity(intentNext);
    }

    @Override
    public void onErrorMigrate(String error) {
        Log.e("onErrorMigrate","==>"+error);
        Intent intentNext=new Intent(this,Splash_Activity.class);
        finishAffinity();
        startActivity(intentNext);
    }
}
