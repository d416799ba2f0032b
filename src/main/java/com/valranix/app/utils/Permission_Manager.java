package com.valranix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions the spin-story recorder needs. The answer arrives in the activity's
 * onRequestPermissionsResult with request code 2.
 */
public class Permission_Manager {

    public Permission_Manager(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
}
