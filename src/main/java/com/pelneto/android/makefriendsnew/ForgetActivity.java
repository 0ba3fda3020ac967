/*
 * Activity that sets no layout of its own; its static launch method has an empty body.
 */
package com.pelneto.android.makefriendsnew;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class ForgetActivity extends AbActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launch(LoginActivity loginActivity) {
    }
}
