package com.pelneto.android.makefriendsnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.db.NoteDB;
import com.db.RecentDB;
import com.pelneto.android.makefriendsnew.main.MainPresenter;
import com.pelneto.android.makefriendsnew.main.MainView;
import com.pelneto.android.makefriendsnew.me.MeFragment;
import com.pelneto.android.makefriendsnew.near.NearFragmentFour;
import com.pelneto.android.makefriendsnew.splash.SplashModel;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanLetterFragment;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanNearFragment;
import com.pelneto.android.makefriendsnew.youyuan.YouYuanSearchFragment;
import com.igexin.sdk.PushManager;
import com.msg.ObserverService;
import com.msg.OnMsgObserverListener;
import com.umeng.analytics.MobclickAgent;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.widget.BaseViewPager;
import com.widget.NoDoubleClickListener;
import com.widget.ViewPagerAdapter;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class MainActivity extends AbActivity implements MainView, OnMsgObserverListener,
        RongIMClient.ConnectionStatusListener {

    /**
     * 页面跳转
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    private MainPresenter mainPresenter;
    private BaseViewPager viewpager;
    private RadioGroup homeRadiogroup;
    ViewPagerAdapter mPagerAdapter;

    private TextView tvMsgCount;
    TextView msg_tip_id;
    ImageView del_id;
    LinearLayout del_layout;
    boolean hasDel = false;
    MIMeFragment meFragment;
    MeFragment meFragment2;

    // 接收个推发送过来的cid的广播action
    private static final String MY_ACTION = "com.doujianstudio.android.receiver.pushreceiver.clientid";
    private PushBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ObserverService.getInstance().registerObserver(this);
        mainPresenter = new MainPresenter().addTaskListener(this);

        // 注册广播														
        PushManager.getInstance().initialize(getApplicationContext());
        myBroadcastReceiver = new PushBroadcastReceiver();						//动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MY_ACTION);
        registerReceiver(myBroadcastReceiver, intentFilter, Manifest.permission.tcyuanyue, null);//只收本应用个推部分发送的广播
        RongIMClient.setConnectionStatusListener(this);
        initView();
        initData();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    int msgCount = 0;

    private void initData() {
        setMsgCount(msgCount);
    }

    private void initView() {
        viewpager = (BaseViewPager) findViewById(R.id.viewpager);
        homeRadiogroup = (RadioGroup) findViewById(R.id.home_radiogroup);

        tvMsgCount = (TextView) findViewById(R.id.tvMsgCount);
        msg_tip_id = (TextView) findViewById(R.id.msg_tip_id);
        del_layout = (LinearLayout) findViewById(R.id.del_layout);
        del_id = (ImageView) findViewById(R.id.del_id);

        ArrayList<AbFragment> fragments = new ArrayList<>();
        fragments.add(new NearFragmentFour());
        fragments.add(new YouYuanNearFragment());
        fragments.add(new YouYuanSearchFragment());
        fragments.add(new YouYuanLetterFragment());

        meFragment2 = new MeFragment();
        fragments.add(meFragment2);

        viewpager.setOffscreenPageLimit(4);
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);


        homeRadiogroup.setOnCheckedChangeListener(onCheckedChangeListener);
        homeRadiogroup.check(R.id.menu_city_id);

        del_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hasDel = true;
                del_layout.setVisibility(View.GONE);
            }
        });

        msg_tip_id.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                homeRadiogroup.check(R.id.menu_letter_id);
            }
        });


    }

    private void showDelLayout(int curr) {
        del_layout.setVisibility(msgCount > 0 && !hasDel && curr < 3 ? View.VISIBLE : View.GONE);
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.menu_city_id: {
                    viewpager.setCurrentItem(0);
                    showDelLayout(0);
                    MobclickAgent.onEvent(MainActivity.this, "020");
                    break;
                }
                case R.id.menu_dynamics_id: {
                    del_layout.setVisibility(View.GONE);
                    viewpager.setCurrentItem(1);
                    showDelLayout(1);
                    MobclickAgent.onEvent(MainActivity.this, "021");
                    break;
                }


                case R.id.menu_near: {
                    showDelLayout(2);
                    viewpager.setCurrentItem(2);
                    MobclickAgent.onEvent(MainActivity.this, "029");
                    break;
                }
                case R.id.menu_letter_id: {
                    del_layout.setVisibility(View.GONE);
                    viewpager.setCurrentItem(3);
                    MobclickAgent.onEvent(MainActivity.this, "022");
                    break;
                }

                case R.id.menu_me_id: {

                    meFragment2.getUserCenter();
                    del_layout.setVisibility(View.GONE);
                    viewpager.setCurrentItem(4);
                    MobclickAgent.onEvent(MainActivity.this, "023");
                    break;
                }
            }

        }
    };

    @Override
    public void onShowString(String info) {

    }


    @Override
    public void onMsgNotification(Object sender, int type) {
        del_layout.setVisibility(View.GONE);
        if (type == 1 || type == 3) {
            RecentDB recentDB = new RecentDB(this);
            int count = recentDB.getNoReadPerson();
            int msgCount = recentDB.getNoReadMsg();
            recentDB.close();
            NoteDB db = new NoteDB(this);
            int count2 = db.getNewCount();
            if (count2 > 0) {
                count++;
                msgCount += count2;
            }
            db.close();
            setMsgTextCount(count);
            setMsgCount(msgCount);
        }

        if (type == -100) {
            finish();
        }

    }

    private void setMsgCount(int count) {
        if (count > 0) {
            msgCount = count;
            String text = "";
            if (count > 99) {
                text = "99+";
            } else {
                text += count;
            }
            msg_tip_id.setText("您有" + text + "条新消息，立即查看");
            showDelLayout(viewpager.getCurrentItem());
        } else {
            msgCount = 0;
            del_layout.setVisibility(View.GONE);
        }
    }

    private void setMsgTextCount(int count) {

        if (count > 0) {
            String text = "";
            if (count > 99) {
                text = "99+";
            } else {
                text += count;
            }
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(text);

        } else {

            tvMsgCount.setVisibility(View.GONE);
            tvMsgCount.setText("" + count);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        onMsgNotification(null, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverService.getInstance().unregister(this);
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        RongIMClient.setConnectionStatusListener(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        getPushMessage(intent);


    }

    private void getPushMessage(Intent intent) {
        if (intent != null && intent.getData() != null
                && intent.getData().getScheme().equals("rong")) {
            String content = intent.getData().getQueryParameter("pushContent");
            String id = intent.getData().getQueryParameter("pushId");
            String extra = intent.getData().getQueryParameter("extra");
            Log.d("TestPushActivity", "--content:" + content + "--id:" + id + "---extra:" + extra);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (meFragment != null) {
            meFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //声明一个long类型变量：用于存放上一点击“返回键”的时刻
    private long exitTime = 0;

    //重写onKeyDown方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            quit();// 退出程序
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void quit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {


            ObserverService.getInstance().notifyObserver(null, -199);
            MyApplication.unregisterHomeKeyReceiver(MyApplication.getInstance());
            MyApplication.getInstance().exit();
        }
    }

    /**
     * 广播接收者，接收个推发送过来的cid
     */
    public class PushBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("key_msg");
            Log.e("msg", msg);
            mainPresenter.addClientId(msg);
        }
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        if (connectionStatus.getValue() == 0) {
            if (!AbSharedUtil.getBoolean(this, "is_online", true)) {
                new SplashModel().login(MyApplication.getInstance(), AbSharedUtil.getString(MyApplication.getInstance(), "login_account"), AbSharedUtil.getString(MyApplication.getInstance(), "login_password"), AbAppUtil.getManChannel(), null);

            }

        }
        if (connectionStatus.getValue() == -1 || connectionStatus.getValue() == 2) {
            AbSharedUtil.putBoolean(this, "is_online", false);
        }
    }


}
