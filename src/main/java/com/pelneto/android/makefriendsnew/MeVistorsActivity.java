/*
 * Shows the signed-in user's recent visitors in a grid, fetched page by page through a presenter
 * that reports back through loadMoreDataSuc. onCreate creates the presenter before the layout.
 * initView then binds views and handlers, and initData builds the adapter over the shared
 * personBeans list before asking for page one. The VIP flag stored under "has_vip" decides how the
 * adapter is built, whether tapping a visitor opens their page or the VIP screen, and whether the
 * upgrade banner shows.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.lover.MeLoverBean;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.pelneto.android.makefriendsnew.visitor.MeVisitorPresenter;
import com.pelneto.android.makefriendsnew.visitor.MeVisitorView;
import com.pelneto.android.makefriendsnew.visitor.MyVisitorAdapter;
import com.umeng.analytics.MobclickAgent;
import com.util.AbSharedUtil;
import com.widget.MyGridView;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeVistorsActivity extends AbActivity implements MeVisitorView {

    TextView titleTv;
    TextView commonTitleBackId;
    TextView tv_visitor_num;
    MyGridView grid_myvisitors;

    /**
     * Starts the screen with no extras; all of its state comes from the presenter and shared
     * preferences.
     */
    public static void launch (Context context) {
        Intent intent = new Intent(context, MeVistorsActivity.class);
        context.startActivity(intent);
    }


    MyVisitorAdapter myVisitorAdapter;
    /**
     * Backing list for the adapter. The same instance is kept so notifyDataSetChanged sees
     * appended items and the click handler can index it by grid position.
     */
    List<MeLoverBean.PersionModel> personBeans;
    LinearLayout vip_remind;
    TextView open_VIP;
    MeVisitorPresenter mPresenter;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the listener, so results arrive through loadMoreDataSuc.
        mPresenter = new MeVisitorPresenter().addTaskListener(this);
        setContentView(R.layout.activity_me_vistors);
        initView();
        initData();
    }
    private void initData () {
        titleTv.setText("最近访客");

        personBeans = new ArrayList<>();

        // The VIP flag is read once here, so the adapter keeps the value it had at creation even
        // if membership changes while the screen is open.
        myVisitorAdapter = new MyVisitorAdapter(this,personBeans,1==AbSharedUtil.getInt(this,"has_vip"));
        grid_myvisitors.setAdapter(myVisitorAdapter);

        loadMore();
    }

    /**
     * Counts the pages requested; it starts at 0 so the first loadMore asks for page 1.
     */
    private int page = 0;
    private void loadMore(){
        page++;
        mPresenter.loadMoreData(page);
    }

    private void initView () {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        tv_visitor_num = (TextView)findViewById(R.id.tv_visitor_num);
        grid_myvisitors = (MyGridView)findViewById(R.id.grid_myvisitors);
        vip_remind = (LinearLayout)findViewById(R.id.vip_remind);
        open_VIP = (TextView)findViewById(R.id.open_VIP);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick (View v) {
                MeVistorsActivity.this.finish();
            }
        });

        open_VIP.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(MeVistorsActivity.this, VIPActivity.class));
                MobclickAgent.onEvent(MeVistorsActivity.this, "025");
            }
        });

        grid_myvisitors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is read again on every tap, unlike the adapter's flag. A member opens
                // the tapped visitor's page, passing its id and its isNoticed value.
                if (1==AbSharedUtil.getInt(MeVistorsActivity.this,"has_vip")){
                    GoToTheMain.chatLaunchTaPage(MeVistorsActivity.this,personBeans.get(position).getId(),null,personBeans.get(position).isNoticed(),false);
                }else {
                    VIPActivity.launch(MeVistorsActivity.this);
                }
            }
        });
        // The upgrade banner is hidden only when "has_vip" equals 1; any other stored value shows
        // it.
        if (1==AbSharedUtil.getInt(this,"has_vip")) {
            vip_remind.setVisibility(View.GONE);
        }else {
            vip_remind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMoreDataSuc(int iTotalRecords, List<MeLoverBean.PersionModel> aaData) {
        // Page 1 replaces the list and later pages append. For example, page 1 with 12 items
        // leaves 12 rows, and page 2 with 8 more leaves 20.
        if (page == 1) {
            personBeans.clear();
        }
        personBeans.addAll(aaData);
        myVisitorAdapter.notifyDataSetChanged();
        tv_visitor_num.setText(personBeans.size() + "");

        // The label ends up showing iTotalRecords, the total reported by the presenter, which
        // replaces the list size set just above.
        tv_visitor_num.setText(iTotalRecords+"");
    }
}
