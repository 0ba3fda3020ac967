/*
 * Lists the signed-in user's own posts from a local database rather than the network, showing each
 * with the stored avatar and nickname. initData binds the adapter to dynamicInfos and calls
 * loadMore, which rebuilds that list. The title button opens AddMyDynamicActivity, and a RESULT_OK
 * from it triggers the same reload.
 */
package com.pelneto.android.makefriendsnew;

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
import com.pelneto.android.makefriendsnew.mydynamics.MyDynamicsAdapter;
import com.pelneto.android.makefriendsnew.talist.DynamicInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends AbActivity {
    TextView titleTv;
    TextView commonTitleBackId;
    TextView common_title_sure_id;
    PullToRefreshListView pullToRefreshListView;

    public static void launch (Context context) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        context.startActivity(intent);
    }

    MyDynamicsAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<DynamicInfo> dynamicInfos = new ArrayList<>();
    AvatarDB avatarDB;
    MyDynamicDB myDynamicDB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        initView();
        initData();
    }

    private void initData() {
        titleTv.setText("我的动态");
        common_title_sure_id.setText("发布");

        adapter = new MyDynamicsAdapter(this,dynamicInfos);
        pullToRefreshListView.setAdapter(adapter);
        loadMore();
    }
    private int page = 0;
    private void loadMore(){
        // Both helpers are opened and closed within each call, so the list reflects what the
        // databases hold at that moment.
        avatarDB = new AvatarDB(this);

        myDynamicDB = new MyDynamicDB(this);

        // Keyed by the account saved under "login_account"; avatarInfo is null when no avatar row
        // exists for it.
        AvatarInfo avatarInfo = avatarDB.getAvatar(AbSharedUtil.getString(this, "login_account"));
        avatarDB.close();

        List<DynamicInfo> temp = myDynamicDB.getDynamicList(AbSharedUtil.getString(this, "login_account"));
        myDynamicDB.close();

        // Cleared before the refill, so a reload after posting replaces rows instead of
        // duplicating them.
        dynamicInfos.clear();

        AbLogUtil.e("my dynamics",""+temp.size());
        for (DynamicInfo dynamicInfo : temp){
            // Every entry gets the same avatar and name: the stored image or an empty string, and
            // the saved nickname or "我" when the nickname is empty.
            dynamicInfo.avatar = avatarInfo!=null?avatarInfo.img:"";
            dynamicInfo.userName = !TextUtils.isEmpty(AbSharedUtil.getString(this, "nick_name")) ? AbSharedUtil.getString(this, "nick_name") : "我";
            dynamicInfos.add(dynamicInfo);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        common_title_sure_id = (TextView)findViewById(R.id.common_title_sure_id);
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);

        common_title_sure_id.setVisibility(View.VISIBLE);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick (View v) {
                MyDynamicActivity.this.finish();
            }
        });
        common_title_sure_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Request code 101 matches the check in onActivityResult.
                startActivityForResult(new Intent(MyDynamicActivity.this,AddMyDynamicActivity.class),101);
            }
        });
        // Pull gestures are turned off, so reloads come only from onActivityResult.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled result or any other request code leaves the list unchanged.
        if(resultCode == RESULT_OK&&requestCode == 101){

            loadMore();
        }

    }
}
