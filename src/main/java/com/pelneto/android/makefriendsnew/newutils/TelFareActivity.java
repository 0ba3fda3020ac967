package com.pelneto.android.makefriendsnew.newutils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;
import com.widget.NoDoubleClickListener;

/**
 * The phone-credit page of the "送话费" promotion (FeeActivity).
 */
public class TelFareActivity extends AbActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.main_telfare_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.main_telfare_text);
        TextView backTv = (TextView) findViewById(R.id.common_title_back_id);
        backTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        backTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
