/*
 * Promotion page that shows a title and a text from string resources in activity_promo and closes
 * on the back control. The resource ids are instance fields read in onCreate, so a subclass can
 * replace them in an instance initializer, as TelFareActivity does, before onCreate uses them.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;
import com.widget.NoDoubleClickListener;

/**
 * Shown after a successful Alipay payment; the paying screen has closed, so this one closes by
 * itself.
 */
public class GuaguaActivity extends AbActivity {
    int titleRes = R.string.main_guagua_title;
    int textRes = R.string.main_guagua_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        ((TextView) findViewById(R.id.title_tv)).setText(titleRes);
        ((TextView) findViewById(R.id.tv_content)).setText(textRes);
        TextView backTv = (TextView) findViewById(R.id.common_title_back_id);
        // The back arrow is added in code as the left compound drawable of the title's back
        // TextView.
        backTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        backTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
