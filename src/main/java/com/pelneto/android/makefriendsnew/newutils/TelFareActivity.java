/*
 * Reuses GuaguaActivity's page and sets its own string resources in an instance initializer, which
 * runs before onCreate reads them.
 */
package com.pelneto.android.makefriendsnew.newutils;

import com.pelneto.android.makefriendsnew.R;

/**
 * The phone-credit page of the "送话费" promotion (FeeActivity): the promotion page with its own
 * title and text.
 */
public class TelFareActivity extends GuaguaActivity {
    {
        titleRes = R.string.main_telfare_title;
        textRes = R.string.main_telfare_text;
    }
}
