/*
 * Checks each listed runtime permission when the activity is created and asks the system once for
 * all that are not yet granted. Subclasses get this check by calling super.onCreate.
 */
package com.pelneto.android.makefriendsnew;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the registration screens: asks for the runtime permissions the app uses and lacks
 * (location for the member's city, storage for photos, phone state).
 */
public class CheckPermissionsActivity extends FragmentActivity {
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only missing permissions are gathered, so when all five are already granted no
            // dialog shows.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // One request with request code 0 covers every missing permission; the system shows
            // its dialogs and reports back through the activity's permission result callback.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }
    }
}
