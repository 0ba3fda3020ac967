/*
 * Shows the user's trust level as four checks: ID verification, bound phone, photo count and
 * profile completeness, each based on stored values. The check methods read SharedPreferences (and
 * the avatar database for photos). When a condition holds, a check sets that item's rating bar to
 * 1 and adds 1 to the total bar; the ID check only changes its button text. onActivityResult
 * reruns one check when a result with code 101 to 104 comes back OK, and the rating-below-1 guards
 * keep a rerun from adding to the total twice. Buttons 1 and 2 read their own text, set by checkId
 * and checkPhone, to decide between showing a toast and opening the matching screen.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.db.AvatarDB;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

public class MeVetifyActivity extends AbActivity {

    TextView titleTv;
    TextView commonTitleBackId;
    TextView vetifyBtn1;
    TextView vetifyBtn2;
    TextView vetifyBtn3;
    TextView vetifyBtn4;
    RatingBar photoRb;
    RatingBar phoneRb;
    TextView numTv;
    TextView infoNum;
    RatingBar infoRb;
    RatingBar totalRb;

    public static void launch(Context context) {
        Intent intent=new Intent(context,MeVetifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_vetify);
        initView();
        initData();
    }


    /**
     * Each check adds at most 1 to totalRb, and only the photo, phone and info checks add to it,
     * so the total gains at most 3 here on top of its starting value.
     */
    private void initData() {
        titleTv.setText("诚信等级");
        checkPhotos();
        checkId();
        checkPhone();
        checkInfo();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        vetifyBtn1 = (TextView) findViewById(R.id.tv_btn_vetify1);
        vetifyBtn2 = (TextView) findViewById(R.id.tv_btn_vetify2);
        vetifyBtn3 = (TextView) findViewById(R.id.tv_btn_vetify3);
        vetifyBtn4 = (TextView) findViewById(R.id.tv_btn_vetify4);
        photoRb = (RatingBar) findViewById(R.id.photo_rb);
        phoneRb = (RatingBar) findViewById(R.id.phoneRb);
        numTv = (TextView) findViewById(R.id.photo_num);
        infoNum = (TextView) findViewById(R.id.infoNum);
        infoRb = (RatingBar) findViewById(R.id.infoRb);
        totalRb = (RatingBar) findViewById(R.id.totalRb);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeVetifyActivity.this.finish();
            }
        });

        vetifyBtn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (vetifyBtn1.getText().toString().trim().equals("审核中")) {
                    Toast.makeText(MeVetifyActivity.this, "资料正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                }else VetifyByIDActivity.launch(MeVetifyActivity.this);

            }
        });
        vetifyBtn2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (vetifyBtn2.getText().toString().trim().equals("已验证")) {
                    Toast.makeText(MeVetifyActivity.this, "已验证", Toast.LENGTH_SHORT).show();
                } else
                    VetifyByPhoneActivity.launch(MeVetifyActivity.this, 0);
            }
        });
        vetifyBtn3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GalleryActivity.launch(MeVetifyActivity.this);
            }
        });
        vetifyBtn4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeInfoActivity.launch(MeVetifyActivity.this);
            }
        });

    }

    private void checkPhone() {
        // Needs both the stored is_bind_phone flag and a phone bar still below 1; the second
        // condition makes repeat calls do nothing once the point has been granted.
        if (AbSharedUtil.getBoolean(this, "is_bind_phone", false) && phoneRb.getRating() < 1) {
            phoneRb.setRating(1);
            vetifyBtn2.setText("已验证");
            totalRb.setRating(totalRb.getRating() + 1.0f);
        }
    }

    private void checkInfo() {
        // info_complete is a percentage stored as a string and must parse as an integer. Example:
        // "95" shows "95%" and, being over 90, grants the info point; "90" shows "90%" but grants
        // nothing.
        String num=AbSharedUtil.getString(this,"info_complete");
        if (AbStrUtil.isEmpty(num)){
            infoNum.setText("0%");
        }else{
            infoNum.setText(num+"%");
        if (Integer.parseInt(num)>90 && infoRb.getRating() < 1) {
            infoRb.setRating(1);
            totalRb.setRating(totalRb.getRating() + 1.0f);
        }
        }
    }

    private void checkId() {
        // Only the value 1 changes the text. The button's click handler compares against this text
        // to show the pending notice instead of opening VetifyByIDActivity.
        if (AbSharedUtil.getInt(this, "is_id_vetified") == 1) {
            vetifyBtn1.setText("审核中");
        }
    }

    /**
     * Counts the avatars stored for the current login_account and closes the database before using
     * the count. At least 3 photos are needed for the point: 2 shows "2" with no star, while 3
     * grants it.
     */
    private void checkPhotos() {
        AvatarDB adb = new AvatarDB(this);
        int photos = adb.getAvatarCount(AbSharedUtil.getString(this, "login_account"));
        adb.close();
        if (photos > 2 && photoRb.getRating() < 1) {
            photoRb.setRating(1);
            totalRb.setRating(totalRb.getRating() + 1.0f);
        }
        numTv.setText(photos + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {//需要完善信息并刷新
                checkInfo();
            }
            if (requestCode == 102) {//完善照片并刷新
                checkPhotos();
            }
            if (requestCode == 103) {//完善手机号并刷新
                checkPhone();
            }
            if (requestCode == 104) {//完善身份证并刷新
                checkId();
            }
        }
    }


}
