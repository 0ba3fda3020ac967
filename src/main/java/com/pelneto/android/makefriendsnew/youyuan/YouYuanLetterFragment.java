/*
 * Shows the recent-conversation list and a notice badge button. Recent users come back from the
 * presenter through moreDataList, which refills the list the adapter was built on. loadNote reads
 * the unread notice count from NoteDB to choose the badge image. Both reloads run at start, on
 * every resume, and when ObserverService reports event type 1, so the observer registered in
 * initData is dropped in onDestroyView. Tapping a row either sends the user to the VIP screen, or
 * logs analytics, clears that contact's new-message state and opens the chat.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.NoteDB;
import com.db.RecentItem;
import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.NoticeActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.letter.LetterPresenter;
import com.pelneto.android.makefriendsnew.letter.LetterView;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.msg.ObserverService;
import com.msg.OnMsgObserverListener;
import com.umeng.analytics.MobclickAgent;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class YouYuanLetterFragment extends AbFragment implements LetterView, OnMsgObserverListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent. The child views are looked up later through getView() in
        // initView, which only returns this view after onCreateView has finished.
        View view = inflater.inflate(R.layout.activity_letter,null);
        return view;
    }

    TextView title_tv;
    PullToRefreshListView pullListView;
    private YouYuanLetterAdapter mAdapter;
    LetterPresenter letterPresenter;
    LinearLayout notice_layout;
    TextView tv_msg_num;
    ImageView iv1;
    private List<RecentItem> recentItems;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initData, because loadMore calls it. initView must run
        // before initData, which writes to title_tv, pullListView and iv1.
        letterPresenter = new LetterPresenter().addTaskListener(this);

        initView();
        initData();
    }

    private void initData() {
        title_tv.setText("❤ 私信 ❤");
        recentItems=new ArrayList<>();
        mAdapter=new YouYuanLetterAdapter(getActivity(),recentItems);
        // Registered here and unregistered in onDestroyView, so notifications are delivered only
        // while the views looked up in initView exist.
        ObserverService.getInstance().registerObserver(this);
        pullListView.setAdapter(mAdapter);
        loadMore();
        loadNote();
    }

    private void initView() {
        title_tv=(TextView)getView().findViewById(R.id.title_tv);
        pullListView=(PullToRefreshListView)getView().findViewById(R.id.pull_refresh_list1);
        notice_layout=(LinearLayout)getView().findViewById(R.id.notice_layout);
        tv_msg_num=(TextView)getView().findViewById(R.id.tv_msg_num);
        iv1=(ImageView)getView().findViewById(R.id.iv1);

        // Opens the notices screen and resets the stored new-notice count on a background thread,
        // keeping the database write off the UI thread. The badge image is re-chosen by loadNote
        // on the next resume.
        iv1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NoteDB noteDB=new NoteDB(getActivity());
                        noteDB.clearNewCount();
                        noteDB.close();
                    }
                }).start();
            }
        });
        // Pull gestures are switched off, so the list changes only through loadMore and
        // moreDataList.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);


        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // masked messages are only readable for VIP users
                if (recentItems.get(i-1).getMessage().contains("**")){
                    showNotVipNote();
                }else {
                    // Row positions from the list view are one ahead of the backing list, so i-1
                    // is the matching RecentItem index.
                    RecentItem tempItem=recentItems.get(i-1);

                    HashMap umengmap = new HashMap();
                    umengmap.put("groupName", tempItem.getGroupName());
                    MobclickAgent.onEvent(getContext(),"reclassify",umengmap);
                    // The group id is offset by 1000 and suffixed with "01" to form the second
                    // event name. For example, group 5 gives 1005 and the event "100501". The same
                    // 1005 is passed on to the chat screen.
                    int deGroupId = tempItem.getGroupId()+1000;
                    String tagFix = "01";
                    MobclickAgent.onEvent(getContext(),deGroupId+tagFix);
                    // Clears the contact's new-message state before the chat opens, so the list
                    // reloaded on resume no longer shows it as new.
                    letterPresenter.clearNewMsg(tempItem.getUserId());
                    YouYuanChatActivity.launch(getContext(),tempItem.getUserId(),deGroupId,tempItem.getName(),tempItem.getHeadImg());
                }
            }
        });

    }

    private void showNotVipNote() {
        getActivity().startActivity(new Intent(getActivity(),VIPActivity.class));
    }

    private void loadMore() {
        letterPresenter.getRecentUser();
    }

    @Override
    public void onMsgNotification(Object o, int eventType) {
        // 1: a new message arrived
        if (eventType == 1) {
            loadMore();
            loadNote();
        }
    }

    private void loadNote() {
        NoteDB noteDB=new NoteDB(getActivity());
        int noCount=noteDB.getNewCount();
        noteDB.close();
        // A positive count selects the highlighted badge drawable; zero or less selects the normal
        // one.
        if (noCount>0){
            iv1.setBackgroundResource(R.drawable.btn_news_h);
        }else {
            iv1.setBackgroundResource(R.drawable.btn_nws_n);
        }
    }

    @Override
    public void moreDataList(LinkedList<RecentItem> personBeen) {
        // The same list instance handed to the adapter in initData is cleared and refilled rather
        // than replaced, then the adapter is notified.
        recentItems.clear();
        recentItems.addAll(personBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onActivityCreated on first display, so the list and badge are
        // requested again there. Returning from the chat or notices screen refreshes both.
        loadMore();
        loadNote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverService.getInstance().unregister(this);
    }

}
