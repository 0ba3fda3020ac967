/*
 * Lists the logged-in user's own posts from the local MyDynamicDB and lets the user publish a new
 * one. loadMore reads the account stored under login_account, attaches that account's avatar and
 * nickname to every post, and refreshes the adapter over the same dynamicInfos list it was created
 * with. The publish button starts AddMyDynamicActivity with request code 101, and onActivityResult
 * reloads only when that request returns RESULT_OK.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.db.AvatarDB;
import com.db.AvatarInfo;
import com.db.MyDynamicDB;
import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.AddMyDynamicActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.mydynamics.MyDynamicsAdapter;
import com.pelneto.android.makefriendsnew.talist.DynamicInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class YouYuanMyDynamicActivity_Feiqi extends AbActivity {

    PullToRefreshListView pullToRefreshListView;
    MyDynamicsAdapter adapter;
    ArrayList<DynamicInfo> dynamicInfos = new ArrayList<>();
    TextView titleTv;
    AvatarDB avatarDB;
    MyDynamicDB myDynamicDB;
    TextView commonTitleBackId;
    TextView common_title_sure_id;
    private int page = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context, YouYuanMyDynamicActivity_Feiqi.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);

        // initView must run first, because initData writes to titleTv and common_title_sure_id and
        // attaches the adapter to the list found there.
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("我的动态");
        common_title_sure_id.setText("发布");
        adapter = new MyDynamicsAdapter(this, dynamicInfos);
        pullToRefreshListView.setAdapter(adapter);

        loadMore();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        common_title_sure_id = (TextView) findViewById(R.id.common_title_sure_id);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The title bar's right-hand button is shown here and labelled as the publish action in
        // initData.
        common_title_sure_id.setVisibility(View.VISIBLE);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        common_title_sure_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                YouYuanMyDynamicActivity_Feiqi.this.startActivityForResult(new Intent(YouYuanMyDynamicActivity_Feiqi.this, AddMyDynamicActivity.class), 101);
            }
        });
        // Pull gestures are off, so the list changes only through loadMore.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void loadMore() {
        // Both database helpers are opened and closed within each call, so none stays open between
        // reloads.
        avatarDB = new AvatarDB(this);
        myDynamicDB = new MyDynamicDB(this);
        // With no avatar record for the account, avatarInfo is null and each post gets an empty
        // avatar string below.
        AvatarInfo avatarInfo = avatarDB.getAvatar(AbSharedUtil.getString(this, "login_account"));
        avatarDB.close();
        List<DynamicInfo> temp = myDynamicDB.getDynamicList(AbSharedUtil.getString(this, "login_account"));
        myDynamicDB.close();
        // Cleared before refilling, so repeated reloads replace the posts instead of appending
        // duplicates.
        dynamicInfos.clear();

        AbLogUtil.e("my dynamics", temp.size() + "");
        for (DynamicInfo dynamicInfo : temp) {
            dynamicInfo.avatar = avatarInfo == null ? "" : avatarInfo.img;

            // Uses the nick_name preference when it is neither null nor empty (TextUtils.isEmpty
            // covers both); otherwise it falls back to the literal "我".
            dynamicInfo.userName = !TextUtils.isEmpty(AbSharedUtil.getString(this, "nick_name")) ? AbSharedUtil.getString(this, "nick_name") : "我";
            dynamicInfos.add(dynamicInfo);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled publish screen leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 101) {
            loadMore();
        }
    }
}
