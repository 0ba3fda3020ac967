/*
 * Full-screen pager over the URL list passed in the "pic" extra. Each page is an ImageView loaded
 * through GlideProxy, with the default head drawable passed for both fallback images. A counter
 * shows the current page as position/total. Tapping a picture or the back control closes the
 * activity.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;

import java.util.ArrayList;

/**
 * A member's photos ("pic"), one page each; a tap closes the viewer.
 */
public class AdActivity extends AbActivity {
    ArrayList<String> pics;
    TextView numTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        pics = getIntent().getStringArrayListExtra("pic");
        // A missing extra becomes an empty list, so getCount and the counter never touch null and
        // the pager simply shows no pages.
        if (pics == null) {
            pics = new ArrayList<>();
        }
        numTv = (TextView) findViewById(R.id.ad_num);
        // The page listener fires only on later page changes, so the first page is set here. With
        // no pictures the counter reads 0/0; otherwise it starts at 1/n, for example 1/3.
        numTv.setText((pics.isEmpty() ? 0 : 1) + "/" + pics.size());
        ViewPager pager = (ViewPager) findViewById(R.id.ad_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made each time a page is created; ViewPager keeps only nearby
                // pages, and destroyItem removes the others from the container.
                ImageView iv = new ImageView(AdActivity.this);
                GlideProxy.getInstance().loadNetImage(AdActivity.this, pics.get(position), R.drawable.chat_head_img_default,
                        R.drawable.chat_head_img_default, iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so moving to the second of three pictures shows 2/3.
                numTv.setText((position + 1) + "/" + pics.size());
            }
        });
        findViewById(R.id.common_title_back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
