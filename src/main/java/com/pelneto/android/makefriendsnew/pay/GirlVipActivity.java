/*
 * Lists VIP goods fetched through GirlRegPresenter and opens PayActivity for the item the user
 * taps. onCreate registers this activity as the presenter's GirlVipView listener and calls getList
 * before the views and adapter exist. The presenter delivers results through loadGoodsBean, which
 * swaps in the new list and refreshes the adapter. Leaving by the title back button or the back
 * key calls the application's exit() as well as finish().
 */
package com.pelneto.android.makefriendsnew.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.girlreg.GirlRegPresenter;
import com.pelneto.android.makefriendsnew.girlreg.GirlVipView;
import com.pelneto.android.makefriendsnew.good.GoodsBean;
import com.widget.NoDoubleClickListener;
import com.widget.NoScrollListView;

import java.util.ArrayList;

public class GirlVipActivity extends AbActivity implements GirlVipView {

    TextView commonTitleBackId;
    TextView titleTv;
    NoScrollListView nslv1;
    TextView tv_hotline;

    public static void launch(Context context){
        Intent intent = new Intent(context, GirlVipActivity.class);
        context.startActivity(intent);
    }

    My1Adapter my1Adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_vip);
        // loadGoodsBean uses my1Adapter, which is created later in initData, so the goods list
        // must arrive after onCreate has finished.
        mPresenter = new GirlRegPresenter().addTaskListener1(this);
        mPresenter.getList();
        initView();
        initData();
    }
    GirlRegPresenter mPresenter;
    private void initData() {
        titleTv.setText("VIP会员开通");
        tv_hotline.setText("400 - 123 - 4567");
        my1Adapter = new My1Adapter();
        nslv1.setAdapter(my1Adapter);

    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        nslv1 = findViewById(R.id.nslv_1);
        tv_hotline = findViewById(R.id.tv_hotline);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back),null,null,null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MyApplication.mApplication.exit();
                finish();
            }
        });

        // Positions map straight into goodsBeen, so the tapped row's goods id, price as a string,
        // type and name are passed on to PayActivity.
        nslv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayActivity.launch(GirlVipActivity.this,goodsBeen.get(position).getId(), goodsBeen.get(position).getPrice()+""
                        ,goodsBeen.get(position).getType(),goodsBeen.get(position).getName());
            }
        });
    }

    /**
     * Starts empty, so the list shows zero rows until the presenter answers. loadGoodsBean
     * replaces this reference, and the adapter reads the field again on each call, so it picks up
     * the new list.
     */
    ArrayList<GoodsBean> goodsBeen = new ArrayList<>();

    @Override
    public void loadGoodsBean(ArrayList<GoodsBean> goodsBeen) {
        this.goodsBeen = goodsBeen;
        my1Adapter.notifyDataSetChanged();
    }

    class My1Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsBeen.get(position);
        }

        /**
         * Uses the goods' own id, not the position, as the row id.
         */
        @Override
        public long getItemId(int position) {
            return goodsBeen.get(position).getId();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView.
            View view = View.inflate(parent.getContext(), R.layout.item_layout_string_3, null);
            TextView btn_1 = view.findViewById(R.id.tv_1);

            GoodsBean bean = goodsBeen.get(position);
            // The price is divided by 100 with integer division, so a price of 9950 shows as 99
            // and the remainder is dropped. getNum is shown as a count of days.
            btn_1.setText(bean.getPrice()/100+"元，立即享受"+bean.getNum()+"天明星待遇");

            return view;
        }
    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling and then the same exit path as the title back button.
        super.onBackPressed();
        MyApplication.mApplication.exit();
        finish();
    }
}
