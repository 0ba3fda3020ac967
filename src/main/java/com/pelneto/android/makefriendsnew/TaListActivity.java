/*
 * Shows one user's posts in a pull-to-refresh ListView, loaded page by page through
 * TaListPresenter. The page field counts requests: loadMore increments it and then asks the
 * presenter for that page. Pulling down resets it so the next request is page 1. loadDataSuc
 * clears the list when page is 1, appends the returned items, and redraws the adapter that shares
 * the personBeans list.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.talist.DynamicInfo;
import com.pelneto.android.makefriendsnew.talist.TaListAdapter;
import com.pelneto.android.makefriendsnew.talist.TaListPresenter;
import com.pelneto.android.makefriendsnew.talist.TaListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaListActivity extends AbActivity implements TaListView {


    TextView titleTv;    //标题
    TextView commonTitleBackId;  //返回
    PullToRefreshListView pullListView;
    TaListAdapter taListAdapter;
    TaListPresenter taListPresenter;
    List<DynamicInfo> personBeans;
    /**
     * Filled from the "userId" extra that launch puts in the intent.
     */
    String userId = "";
    boolean isInit = false;
    /**
     * Number of the last page requested; it is 0 before the first request.
     */
    private int page = 0;
    /**
     * Page size passed to the presenter as text.
     */
    String limit = "10";


    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, TaListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_list);
        taListPresenter = new TaListPresenter().addTaskListener(this);
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("Ta的动态");
        // getExtras assumes the activity was started through launch; without extras this call
        // throws.
        this.userId = getIntent().getExtras().getString("userId");
        personBeans = new ArrayList<>();
        // The adapter holds the same list instance, so changes to personBeans show up after
        // notifyDataSetChanged.
        taListAdapter = new TaListAdapter(this, personBeans, taListPresenter);
        pullListView.setAdapter(taListAdapter);
        loadMore();

    }

    /**
     * Increments first, so page 2 becomes 3 and "3" is requested. The counter advances even if the
     * request later fails.
     */
    private void loadMore() {
        page++;
        taListPresenter.getDynamicsList(page + "", userId, limit);
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        pullListView = findViewById(R.id.pull_refresh_list);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 0 so that loadMore requests page 1, and loadDataSuc then replaces the
                // list instead of appending.
                page = 0;
                loadMore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // Pulling from the start reloads page 1; pulling from the end loads the next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadDataSuc(List<DynamicInfo> aaData) {
        // Page 1 means a first load or a pull-down refresh, so the old rows are dropped before the
        // new ones are added.
        if (page == 1) {
            personBeans.clear();

        }
        // Stops the refresh indicator for both pull directions.
        pullListView.onRefreshComplete();
        // An empty result adds nothing, but the page counter stays advanced.
        personBeans.addAll(aaData);
        taListAdapter.notifyDataSetChanged();
    }
}
