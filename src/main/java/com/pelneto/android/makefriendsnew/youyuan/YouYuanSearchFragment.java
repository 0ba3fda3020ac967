/*
 * Shows people matching the search conditions, loading pages of 20 through NearPresenter and
 * receiving new conditions over EventBus. page holds the last page requested: loadMore increments
 * it before each request. Resetting it to 0 before loadMore makes the next request page 1, and
 * that answer replaces the list instead of extending it. The presenter answers through the
 * NearView methods, and the adapter shares personBeans, so changes show after
 * notifyDataSetChanged. The subscription lives from onActivityCreated to onDestroyView.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.SearchActivity;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsPresenter;
import com.pelneto.android.makefriendsnew.near.NearBean;
import com.pelneto.android.makefriendsnew.near.NearPresenter;
import com.pelneto.android.makefriendsnew.near.NearView;
import com.pelneto.android.makefriendsnew.newutils.SearchBean;
import com.widget.NoDoubleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * People matching the search conditions that SearchActivity posts, page by page.
 */
public class YouYuanSearchFragment extends AbFragment implements NearView {
    PullToRefreshListView pullListView;
    /**
     * The adapter holds this same list, so it must be changed in place and never replaced.
     */
    List<NearBean.PersonModel> personBeans = new ArrayList<>();
    YouYuanSearchAdapter searchAdapter;
    NearPresenter nearPresenter;
    /**
     * Null until the first event arrives, so the first load in onActivityCreated sends it as null.
     */
    SearchBean condition;
    /**
     * Starts at 0, and the first loadMore makes it 1.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.youyuan_search_activity, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // addTaskListener returns the presenter, whose answers come back to this fragment's
        // NearView methods.
        nearPresenter = new NearPresenter().addTaskListener(this);
        ((TextView) getView().findViewById(R.id.title_tv)).setText("❤ 搜索 ❤");
        TextView conditionTv = (TextView) getView().findViewById(R.id.common_title_sure_id);
        conditionTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        pullListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        // The greet button's request needs no answer, so the presenter has no view.
        searchAdapter = new YouYuanSearchAdapter(getActivity(), personBeans, new DynamicsPresenter());
        pullListView.setAdapter(searchAdapter);
        // BOTH lets a pull down restart at page 1 and a pull up fetch the next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadMore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // Must be balanced by the unregister in onDestroyView, since EventBus throws when the same
        // object is registered twice.
        EventBus.getDefault().register(this);
        loadMore();
    }

    private void loadMore() {
        // For example, after two pull-ups page is 3; a pull-down sets it to 0, and this line makes
        // it 1.
        page++;
        nearPresenter.search(String.valueOf(page), "20", condition);
    }

    /**
     * New conditions from SearchActivity: the list starts again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchBean searchBean) {
        condition = searchBean;
        page = 0;
        loadMore();
    }

    @Override
    public void loadDataSuc(List<NearBean.PersonModel> recommendlist, List<NearBean.PersonModel> aaData) {
        // Only the first page clears the list. Later pages append, so page 2 adds its 20 people
        // below page 1's.
        if (page == 1) {
            personBeans.clear();
        }
        // Ends the pull indicator, whichever direction started it.
        pullListView.onRefreshComplete();
        personBeans.addAll(aaData);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFail() {
        // Only closes the pull indicator; the list is left as it was.
        if (pullListView.isRefreshing()) {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
