/*
 * Daily-recommendation screen that shows a grid of users through DailyAdapter, fed by
 * DailyPresenter. When started with the boolean extra "type" set, it fills the list from the
 * built-in userIds and avatars arrays. Otherwise it asks the presenter for LIMIT users and fills
 * the shared list in getDataSuc. The change button requests a fresh batch. The like-all button
 * sends every shown id to greet as one comma-separated string, and a successful greet returns to
 * MainActivity with CLEAR_TOP.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.daily.DailyAdapter;
import com.pelneto.android.makefriendsnew.daily.DailyBean;
import com.pelneto.android.makefriendsnew.daily.DailyPresenter;
import com.pelneto.android.makefriendsnew.daily.DailyView;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends AbActivity implements DailyView {

    TextView topMidTv;
    GridView gridView;
    /**
     * The adapter is built on this exact list object, so later updates must change it in place.
     * Reassigning it after initData would leave the grid showing the old list.
     */
    List<DailyBean.PersionModel> list;
    /**
     * Passed as a string to the presenter on every fetch, both at start and from the change
     * button.
     */
    private static String LIMIT = "12";
    DailyPresenter mPresenter;
    TextView common_title_back_id,btn_change,tv_like_all;
    DailyAdapter dailyAdapter;

    public static void launch(Context context){
        Intent intent = new Intent(context,DailyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new DailyPresenter().addTaskListener(this);
        setContentView(R.layout.activity_daily);
        initView();
        initData();

    }

    private void initData() {
        topMidTv.setText("每日推荐");
        list = new ArrayList<>();
        // getData swaps in a new list, which is why the adapter is created only after this branch.
        if(getIntent() != null&&getIntent().getBooleanExtra("type",false)) {
            getData();
        }else {
            mPresenter.getData(LIMIT);
        }
        dailyAdapter = new DailyAdapter(this,list);
        gridView.setAdapter(dailyAdapter);
    }

    /**
     * userIds and avatars are parallel arrays: index i holds one user's id and avatar. Both need at
     * least 12 entries.
     */
    private int[] userIds = {16464,13320,22322,10579,10694,15133,18697,10824,18277,26573,15285,12052};

    private String[] avatars = {"http://cdn.example/kya/avatar/1470735404336.png"
            ,"http://cdn.example/kya/avatar/1470191629098.jpeg"
            ,"http://cdn.example/kya/avatar/1471440374907.jpg"
            ,"http://cdn.example/kya/avatar/1465032430706A4950FF_c.jpg"
            ,"http://cdn.example/kya/avatar/1471101273828.jpg"
            ,"http://cdn.example/kya/avatar/1470385429181.jpg"
            ,"http://cdn.example/kya/avatar/1471101290352.jpg"
            ,"http://cdn.example/kya/avatar/1470123151958.jpg"
            ,"http://cdn.example/kya/avatar/1470982416121.png"
            ,"http://cdn.example/sp/avatar/avatar-1478746420286.png"
            ,"http://cdn.example/kya/avatar/1470579444109.jpg"
            ,"http://cdn.example/kya/avatar/1470192775946.jpg"
    };
    private void getData() {
        list = new ArrayList<>();
        // The count is fixed at 12 rather than taken from the arrays' lengths.
        for (int i = 0; i < 12; i++) {
            // A new DailyBean is created only to obtain a model instance from getModel.
            DailyBean.PersionModel model = new DailyBean().getModel();
            model.setId(userIds[i]);
            model.setAvatar(avatars[i]);
            list.add(model);
        }
    }

    private void initView() {
        topMidTv = (TextView) findViewById(R.id.title_tv);
        gridView = (GridView) findViewById(R.id.gridView);
        common_title_back_id = (TextView) findViewById(R.id.common_title_back_id);
        btn_change = (TextView) findViewById(R.id.btn_change);
        tv_like_all = (TextView) findViewById(R.id.tv_like_all);

        common_title_back_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GoToTheMain.launchMainActivityWithYouYuan(DailyActivity.this);
                finish();
            }
        });
        btn_change.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.getData(LIMIT);
            }
        });

        tv_like_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Guards the empty case; without it, deleteCharAt below would be called with index
                // -1 on an empty buffer.
                if(list == null||list.size() == 0){
                    Toast.makeText(DailyActivity.this,"加载中...",Toast.LENGTH_SHORT).show();
                    return;
                }
                for(int i=0;i<list.size();i++){
                    DailyBean.PersionModel bean = list.get(i);
                    sb.append(bean.getId()+",");
                }
                // Drops the trailing comma. For example, ids 5 and 7 build "5,7," and become
                // "5,7".
                sb.deleteCharAt(sb.length()-1);
                mPresenter.greet(sb.toString());
            }

        });
    }
    @Override
    public void getDataSuc(List<DailyBean.PersionModel> list) {
        // Clears and refills instead of reassigning, which keeps the list the adapter holds. A
        // change-button reload therefore replaces the whole grid.
        this.list.clear();
        this.list.addAll(list);
        dailyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {

    }

    @Override
    public void greetSuc() {

        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it in
        // the task; finish also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void greetFail() {

    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it always opens the main screen and
        // finishes this one.
        GoToTheMain.launchMainActivityWithYouYuan(this);
        finish();
    }
}
