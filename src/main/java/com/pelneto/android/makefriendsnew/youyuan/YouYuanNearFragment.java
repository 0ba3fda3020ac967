/*
 * Shows a pull-to-refresh list of nearby people loaded page by page through DynamicsPresenter,
 * which reports back via loadDataSuc, loadDataFail and showToast. A random cap, set once in
 * initData, stops further requests once that many people are loaded. The page counter is shared
 * between loadMore and loadDataSuc: when the page is 1, the result replaces the list instead of
 * extending it.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsAdBean;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsBean;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsPresenter;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YouYuanNearFragment extends AbFragment implements DynamicsView {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.youyuan_near_activity,null);
        return view;
    }
    private int page;
    TextView tv_location;
    TextView titleTv;
    PullToRefreshListView pullListView;
    List<DynamicsBean.PersonModel> personBeans;
    LinearLayout ll_1;
    YouYuanNearAdapter dynamicsAdapter;
    private DynamicsPresenter dynamicsPresenter;
    private int listSize;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initData, because both the adapter and loadMore use it.
        dynamicsPresenter = new DynamicsPresenter().addTaskListener(this);
        initView();
        initData();
    }
    private void initData() {
        titleTv.setText("❤ 附近 ❤");
        java.util.Random random=new Random();

        // nextInt(60) gives 0–59, so the cap falls between 80 and 139.
        listSize = random.nextInt(60)+80;
        // The same list is handed to the adapter and is only cleared and appended to afterwards,
        // never reassigned.
        personBeans = new ArrayList<>();
        dynamicsAdapter = new YouYuanNearAdapter(getActivity(), personBeans, dynamicsPresenter);
        pullListView.setAdapter(dynamicsAdapter);
        loadMore();
    }

    private void loadMore() {
        // Requests a page only while below the cap. For example, with a cap of 95, 80 loaded
        // people trigger a request and 120 do not.
        if (personBeans.size()<listSize){
            page++;
            // The page is incremented before the request, so it reads 1 on the first load. The
            // strings "40" and "0" are passed along as the remaining request arguments.
            dynamicsPresenter.loadData(getActivity(),String.valueOf(page),"40","0");
        }
    }
    private void initView() {
        titleTv=(TextView)getView().findViewById(R.id.title_tv);
        pullListView=(PullToRefreshListView)getView().findViewById(R.id.pull_refresh_list);
        ll_1=(LinearLayout)getView().findViewById(R.id.ll_1);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes loadMore request page 1, and loadDataSuc then clears the
                // list before adding the new results.
                page = 0;
                loadMore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadMore();
            }
        });
        // Only pulling from the top is enabled, so onPullDownToRefresh is the path a user can
        // trigger.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    public void loadDataSuc(List<DynamicsBean.PersonModel> aaData) {
        // A page-1 result replaces the current people; any other page is appended. For example,
        // the first load moves page from 0 to 1, clears the empty list and adds up to 40 people.
        if (page==1){
            personBeans.clear();
        }
        pullListView.onRefreshComplete();
        personBeans.addAll(aaData);
        dynamicsAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFail() {
        // Ends the refresh indicator only when a pull is in progress. A failed load leaves the
        // current list unchanged.
        if (pullListView.isRefreshing()){
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void loadAdSuc(List<DynamicsAdBean.AdModel> aaData) {

    }

    @Override
    public void showToast(String s) {
        Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
    }

}
