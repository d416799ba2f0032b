/*
 * Shows the stored first name, last name and email, read from AppController's manager, in edit
 * fields, with the email field disabled. The toolbar's back icon finishes the activity.
 */
package com.valranix.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

public class Edit_Profile_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(Edit_Profile_Activity.this, R.color.colorPrimary));
        setContentView(R.layout.activity_edit__profile_);
        inIt();
    }

    private void inIt() {
        // These fields are local, so after inIt returns the activity keeps no reference to them.
        EditText et_first_name, et_last_name, et_email_address;
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_email_address = findViewById(R.id.et_email_address);

        Toolbar myToolbar = findViewById(R.id.tbr_edt_prof);
        myToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar is set as the action bar only to host the back icon, so its title is hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        et_first_name.setText(AppController.getManager().getFIRST_NAME());
        et_last_name.setText(AppController.getManager().getLAST_NAME());
        et_email_address.setText(AppController.getManager().getEmail());
        // Disabling the email field after filling it leaves the stored address on view but not
        // editable.
        et_email_address.setEnabled(false);


    }
}
