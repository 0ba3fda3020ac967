/*
 * Screen showing the app name and version under a title bar with a back button. launch starts it
 * from any context, and onCreate fills the views and wires the back control to finish.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.widget.NoDoubleClickListener;

/**
 * "About us": the app's name and version.
 */
public class AboutActivity extends AbActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        TextView versionTv = (TextView) findViewById(R.id.tv_about_version);
        titleTv.setText("关于我们");
        // The text is the app_name string, a space, then the build's version name.
        versionTv.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        // The back icon is set as the left compound drawable of the back text view.
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
