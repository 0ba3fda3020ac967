/*
 * Identity-card verification screen with a name field and an ID number field. Submitting checks
 * both fields, then reads the stored bean count. At 60 beans or more it asks IDVetifyPresenter to
 * spend 60 beans; otherwise it opens GoodsActivity to buy more. On costSuc it stores
 * is_id_vetified = 1 and returns RESULT_OK to the caller that launched it with request code 104.
 * costFail only shows a toast.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.idvetify.IDVetifyPresenter;
import com.pelneto.android.makefriendsnew.idvetify.IDVetifyView;
import com.pelneto.android.makefriendsnew.near.NearPresenter;
import com.pelneto.android.makefriendsnew.pay.GoodsActivity;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.widget.NoDoubleClickListener;

public class VetifyByIDActivity extends AbActivity implements IDVetifyView {

    TextView titleTv;            //标题
    TextView commonTitleBackId;  //返回
    TextView btn;
    EditText et1, et2;


    /**
     * The Context is cast to Activity for startActivityForResult, so a non-Activity context
     * throws. The result comes back under request code 104.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VetifyByIDActivity.class);
        ((Activity) context).startActivityForResult(intent, 104);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the layout is set; its results arrive through costSuc
        // and costFail.
        mPresenter = new IDVetifyPresenter().addTaskListener(this);
        setContentView(R.layout.activity_vetify_by_id);
        initView();
    }

    IDVetifyPresenter mPresenter;

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("身份证认证");
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        et1 = findViewById(R.id.vetify_id_et1);
        et2 = findViewById(R.id.vetify_id_et2);
        btn = findViewById(R.id.vetify_id_btn);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                finish();
            }
        });
        btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dovetify();
            }
        });

    }

    /**
     * Checks the name first and then the ID number, and stops at the first empty field with a
     * toast. Only emptiness is checked.
     */
    private void dovetify() {
        if (AbStrUtil.isEmpty(et1.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (AbStrUtil.isEmpty(et2.getText().toString())) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else {
            // a missing or malformed bean count counts as no beans
            int num = 0;
            try {
                num = Integer.parseInt(AbSharedUtil.getString(this, "bean_num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            Log.e("good", num + "");
            // For example, bean_num "75" spends 60 beans, while "59" or an unparsable value goes
            // to the purchase screen.
            if (num >= 60) {
                mPresenter.costBean("60");
            } else {
                // Passes the discount flag from NearPresenter to the purchase screen.
                GoodsActivity.launch(this, NearPresenter.isNeedDiscount());
            }
        }
    }

    @Override
    public void costSuc() {
        // Marks the ID as submitted before returning, so the caller sees the flag once
        // onActivityResult runs.
        AbSharedUtil.putInt(this, "is_id_vetified", 1);
        Toast.makeText(this, "审核中", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void costFail() {
        // Stays on this screen so the user can submit again.
        Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();

    }
}
