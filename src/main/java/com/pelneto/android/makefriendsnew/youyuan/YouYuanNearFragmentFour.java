/*
 * Shows a paged list of recommended people in a pull-to-refresh list. onActivityCreated builds the
 * presenter, looks up the views and binds the adapter, then asks for page 1. Pulling down resets
 * the page counter and asks for page 1 again; pulling up asks for the next page. NearPresenter
 * reports back through loadDataSuc, which clears the groups only for page 1 and otherwise appends,
 * or through loadDataFail, which steps the counter back.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.near.NearBean;
import com.pelneto.android.makefriendsnew.near.NearPresenter;
import com.pelneto.android.makefriendsnew.near.NearView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows recommended people, fetched page by page. Each response becomes one group of nine (fewer
 * on a short last page) for YouYuanNearAdapterFour.
 */
public class YouYuanNearFragmentFour extends AbFragment implements NearView {
    PullToRefreshListView mPullToRefreshListView;
    YouYuanNearAdapterFour nearAdapter;
    /**
     * Number of the last page requested. It starts at 0 and loadMore increments it before sending,
     * so the first request is for page 1.
     */
    private int page;
    /**
     * Page size sent to the server; it matches the nine people convert2List puts in one group.
     */
    private String  limit = "9";
    /**
     * Groups handed to the adapter; loadDataSuc clears or appends them and then calls
     * notifyDataSetChanged.
     */
    List<List<NearBean.PersonModel>> personBeans;
    NearPresenter nearPresenter;
    TextView titleTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.activity_near_by_1, null);

        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initData because the adapter built there receives this presenter.
        nearPresenter = new NearPresenter().addTaskListener(this);
        // Runs in onActivityCreated, not onCreateView, because initView uses getView(), which only
        // returns the inflated layout after onCreateView has returned; it must also run before
        // initData, which uses titleTv and the list view.
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("❤ 推荐 ❤");
        personBeans = new ArrayList<>();
        nearAdapter = new YouYuanNearAdapterFour(getActivity(), personBeans, nearPresenter);
        mPullToRefreshListView.setAdapter(nearAdapter);
        //初始化
        loadMore();
    }

    private void loadMore() {
        // Pre-increment: with page at 0 the request is for "1", at 2 it is for "3".
        page++;
        nearPresenter.loadData(getActivity(), String.valueOf(page), limit);
    }

    private void initView() {
        titleTv = (TextView) getView().findViewById(R.id.title_tv);
        mPullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This second call overrides the first; BOTH enables pull-down refresh and pull-up
        // loading.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Back to 0 so loadMore asks for page 1, and loadDataSuc then sees page ==
                        // 1 and replaces the old groups instead of appending.
                        page = 0;
                        loadMore();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadMore();
                    }
                });
    }

    @Override
    public void loadDataSuc(List<NearBean.PersonModel> recommendlist, List<NearBean.PersonModel> aaData) {
        // page holds the last page requested, so a page-1 response replaces everything and later
        // pages append.
        if (page == 1)
            personBeans.clear();
        // Stops the refresh spinner whichever gesture started the load.
        mPullToRefreshListView.onRefreshComplete();
        // recommendlist takes priority; aaData is used only when recommendlist is empty, and when
        // both are empty nothing is added but the adapter is still notified.
        if (recommendlist.size() == 0) {
            if (aaData.size() != 0) {
                personBeans.addAll(convert2List(aaData));
            }
        } else {
            personBeans.addAll(convert2List(recommendlist));
        }

        nearAdapter.notifyDataSetChanged();
    }

    //前九个放成一组，第四个和第五个互换位置
    private List<List<NearBean.PersonModel>> convert2List(List<NearBean.PersonModel> recommendlist) {
        // Always returns exactly one group. With 12 people only indexes 0–8 are used, in the order
        // 0,1,2,4,3,5,6,7,8; with 5 people the group is those 5 in their original order.
        List<List<NearBean.PersonModel>> tempList = new ArrayList<>();
        List<NearBean.PersonModel> group = new ArrayList<>();
        if (recommendlist.size() < 9) { // a short page (the last one) is one group of the people it has
            tempList.add(new ArrayList<>(recommendlist));
            return tempList;
        }
        group.add(recommendlist.get(0));
        group.add(recommendlist.get(1));
        group.add(recommendlist.get(2));
        group.add(recommendlist.get(4));
        group.add(recommendlist.get(3));
        group.add(recommendlist.get(5));
        group.add(recommendlist.get(6));
        group.add(recommendlist.get(7));
        group.add(recommendlist.get(8));
        tempList.add(group);
        return tempList;
    }

    @Override
    public void loadDataFail() {
        // The failed page is asked for again next time. This ends a visible refresh spinner;
        // rows already shown stay as they are.
        page--;
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }

    }

    @Override
    public void showToast(String message) {
        // Used by the presenter to report messages; shown briefly in the hosting activity.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }



}
