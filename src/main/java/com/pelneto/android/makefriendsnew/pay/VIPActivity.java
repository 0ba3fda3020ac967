/*
 * Shows a list of VIP goods the user can buy and sends the user to payment for the chosen one.
 * onCreate registers the activity as the GoodView of a GoodPresenter and asks it for list "3".
 * loadGoodsBean later swaps in the fetched list and refreshes My1Adapter, which draws every row
 * from the shared goodsBeen field. Tapping a row logs an analytics event for some ids and opens
 * PayActivity with that good's id, price, type and name. A RESULT_OK result for request code 0
 * closes this screen.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.good.GoodPresenter;
import com.pelneto.android.makefriendsnew.good.GoodView;
import com.pelneto.android.makefriendsnew.good.GoodsBean;
import com.umeng.analytics.MobclickAgent;
import com.widget.NoDoubleClickListener;
import com.widget.NoScrollListView;

import java.util.ArrayList;

public class VIPActivity extends AbActivity implements GoodView {
    /**
     * Reads goodsBeen on every call, so it must be told to refresh whenever that field is
     * replaced.
     */
    My1Adapter my1Adapter;
    GoodPresenter mPresenter;
    NoScrollListView nslv1;
    /**
     * Starts empty, so the adapter reports zero rows until the presenter delivers data.
     * loadGoodsBean replaces this list; it does not fill it.
     */
    ArrayList<GoodsBean> goodsBeen = new ArrayList<>();
    ArrayList<String> winners = new ArrayList<>();
    TextView tvHotline;
    TextView titleTv,commonTitleBackId;


    /**
     * Starts the screen with a plain intent and does not ask for a result.
     */
    public static void launch(Context from) {
        Intent intent = new Intent(from, VIPActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through the GoodView methods below; the argument "3" is
        // passed as given.
        mPresenter = new GoodPresenter().addTaskListener(this);
        mPresenter.getList("3");
        MobclickAgent.onEvent(VIPActivity.this,"030");
        // initView must run after setContentView because it looks up views in this layout.
        // initData must run after initView because it writes to those views and attaches the
        // adapter.
        setContentView(R.layout.activity_vip);
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("VIP会员开通");
        tvHotline.setText("400 - 000 - 0000");
        my1Adapter = new My1Adapter();
        nslv1.setAdapter(my1Adapter);

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        nslv1 = (NoScrollListView) findViewById(R.id.nslv_1);
        tvHotline = (TextView) findViewById(R.id.tv_hotline);
        // Puts the back icon on the left of the back text view; tapping that view closes the
        // screen.
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable
                (R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        nslv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only ids 4, 5 and 6 log an event; any other id goes straight to payment.
                switch (goodsBeen.get(i).getId()){
                    case 4:
                        MobclickAgent.onEvent(VIPActivity.this,"060");
                        break;
                    case 5:
                        MobclickAgent.onEvent(VIPActivity.this,"013");
                        break;
                    case 6:
                        MobclickAgent.onEvent(VIPActivity.this,"012");
                        break;
                }
                // Position i indexes goodsBeen directly, which matches the adapter because both
                // read the same list. The price is passed as a string built by concatenation.
                PayActivity.launch(VIPActivity.this, goodsBeen.get(i).getId(), goodsBeen.get(i).getPrice() + "", goodsBeen.get(i).getType(),goodsBeen.get(i).getName());
            }
        });

    }


    @Override
    public void loadGoodsBean(ArrayList<GoodsBean> goodsBeen) {
        // Replaces the reference rather than copying items, so the adapter reads the new list at
        // once; notifyDataSetChanged then redraws the rows.
        this.goodsBeen = goodsBeen;
        my1Adapter.notifyDataSetChanged();
    }

    @Override
    public void loadRank(ArrayList<String> winners) {
        this.winners = winners;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the VIP screen once a request started with code 0 reports RESULT_OK.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    class My1Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsBeen.size();
        }
        @Override
        public Object getItem(int i) {
            return goodsBeen.get(i);
        }
        @Override
        public long getItemId(int i) {
            // Row ids are the goods' own ids rather than list positions.
            return goodsBeen.get(i).getId();
        }
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A recycled row already carries its ViewHolder as a tag, so the findViewById lookups
            // run only when a new row is inflated.
            ViewHolder viewHolder = null;
            if (null == view) {
                viewHolder = new ViewHolder();
                view = View.inflate(viewGroup.getContext(), R.layout.item_layout_buy_2, null);
                viewHolder.icon = (ImageView) view.findViewById(R.id.buy_icon);
                viewHolder.time = (TextView) view.findViewById(R.id.buy_time);
                viewHolder.tip1 = (TextView) view.findViewById(R.id.buy_tip1);
                viewHolder.tip2 = (TextView) view.findViewById(R.id.buy_tip2);
                viewHolder.price = (TextView) view.findViewById(R.id.buy_price);
                viewHolder.btn = (TextView) view.findViewById(R.id.btn_1);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            GoodsBean goodsBean = goodsBeen.get(i);
            // Both branches set visibility because rows are reused; otherwise a row first drawn
            // for id 5 could keep its info text and icon. INVISIBLE keeps the icon's space, while
            // GONE collapses tip2.
            if (goodsBean.getId() == 5){
                viewHolder.tip2.setText(goodsBean.getInfo());
                viewHolder.tip2.setVisibility(View.VISIBLE);
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tip2.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.INVISIBLE);
            }
            // When the name contains a full-width comma, only the piece after the first one is
            // shown: "A，B" shows "B", and "A，B，C" also shows "B".
            viewHolder.tip1.setText(goodsBean.getName().contains("，") ? goodsBean.getName().split("，")[1] : goodsBean.getName());
            // Divides the stored price by 100 before showing it after the yuan sign.
            viewHolder.price.setText("￥" +goodsBean.getPrice() / 100);
            // Quantity and unit are joined without a space.
            viewHolder.time.setText(goodsBean.getNum() + goodsBean.getUnit());
            return view;
        }
    }

    class ViewHolder {
        ImageView icon;
        TextView btn, time, tip1, tip2, price;

    }

}
