/*
 * Shows a purchase screen with an auto-playing image banner above a ViewPager that holds a single
 * RedFragment. launch stores the is_discount flag in the Intent; initView reads it back and passes
 * it to RedFragment.newInstance. onActivityResult finishes the screen once request code 0 returns
 * RESULT_OK.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.good.RedFragment;
import com.pelneto.android.makefriendsnew.newutils.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.widget.BaseViewPager;
import com.widget.NoDoubleClickListener;
import com.widget.ViewPagerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends AbActivity {


    TextView commonTitleBackId;
    TextView titleTv;
    BaseViewPager viewpager;
    ViewPagerAdapter mPagerAdapter;


    /**
     * Starts as false and is replaced in initView by the value from the Intent.
     */
    private boolean isDiscount = false;

    /**
     * The extra key "is_discount" written here must match the key read in initView.
     */
    public static void launch(Context context,boolean isDiscount){
       Intent intent=new Intent(context,GoodsActivity.class);
       intent.putExtra("is_discount",isDiscount);
       context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // The order matters: initData sets the title text on titleTv, which exists only after
        // initView.
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("购买红豆");
        // Sends this analytics event each time onCreate runs, including recreations.
        MobclickAgent.onEvent(this, "031");
    }

    private void initView() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.songhuafei_banner);
        images.add(R.drawable.good_banner_three);
        Banner banner = this.findViewById(R.id.banner);
        //设置是否自动轮播
        banner.isAutoPlay(true);
//设置轮播样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
//设置轮播时间
        banner.setDelayTime(3000);
//设置图片源
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .start();
        titleTv = findViewById(R.id.title_tv);
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        viewpager = findViewById(R.id.viewpager);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Falls back to false when the Intent carries no such extra.
        isDiscount=getIntent().getBooleanExtra("is_discount",false);

        ArrayList<AbFragment> fragments = new ArrayList<>();
        fragments.add(RedFragment.newInstance(isDiscount));
        viewpager.setOffscreenPageLimit(1);
        // The adapter wraps the list containing only the RedFragment, using the activity's support
        // fragment manager.
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when request code 0 returns RESULT_OK; other request codes or a
        // cancel keep it open.
        if(requestCode==0 ){
            if(resultCode==RESULT_OK){
               finish();
            }
        }
    }
}
