/*
 * Shows a promotion screen with an auto-playing image banner, three buttons that each log an
 * analytics event and open PayActivity with fixed arguments, a button to TelFareActivity, a rules
 * image that can be toggled, and a list of names that scrolls by itself without end. onCreate
 * calls initView before initData, because initData writes to views that initView looks up.
 * initData fills the names list and starts a Timer. The Timer's TimeTaskScroll task hands a
 * message every 100 ms to a main-thread Handler, which nudges the ListView. onDestroy cancels that
 * Timer so the task stops being scheduled.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.newutils.GlideImageLoader;
import com.pelneto.android.makefriendsnew.newutils.TelFareActivity;
import com.umeng.analytics.MobclickAgent;
import com.widget.NoDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeeActivity extends AbActivity{
    TextView commonTitleBackId;
    TextView titleTv;
    ListView nslv1L;

    /**
     * Starts this screen from the given activity with a bare Intent, so nothing needs to be read
     * back from extras.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity, FeeActivity.class);
        activity.startActivity(intent);
    }

    My3Adapter my3Adapter;
    TextView feeBtn1;
    TextView feeBtn2;
    TextView feeBtn3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops it from running TimeTaskScroll again, so no new scroll
        // messages are posted after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initData() {
        titleTv.setText("送话费活动");
        my3Adapter = new My3Adapter();
        // The adapter is set before any names are added. This works because rows are built only at
        // the first layout, after onCreate returns, and by then winners holds all twelve names.
        nslv1L.setAdapter(my3Adapter);
        winners.add("瘦瘦的灯泡");
        winners.add("爱听歌的大黄蜂");
        winners.add("率性的人字拖");
        winners.add("健壮的毛豆");
        winners.add("潇洒的乐虎");
        winners.add("紧张的树叶");
        winners.add("粗眉毛的生姜");
        winners.add("帅气的汉堡堡");
        winners.add("大眼睛的板凳");
        winners.add("单身美好");
        winners.add("幽默的摩托");
        winners.add("潇洒的大象");
        // The first run comes after 100 ms and then every 100 ms. The TimeTaskScroll constructor
        // runs here on the main thread, so its Handler is bound to the main looper.
        timer.schedule(new TimeTaskScroll(this,nslv1L),100,100);
    }
    /**
     * Field initializers run before onCreate, so timer and winners already exist when initData
     * uses them, even though they are declared below it.
     */
    Timer timer = new Timer();
    ArrayList<String> winners = new ArrayList<>();
    private void initView() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.songhuafei_banner);
        images.add(R.drawable.good_banner_three);
        Banner banner = this.findViewById(R.id.banner);
        //设置是否自动轮播
        banner.isAutoPlay(true);
//设置轮播样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
//设置轮播时间
        banner.setDelayTime(3000);
//设置图片源
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .start();
        nslv1L = findViewById(R.id.nslv_1_l);
        titleTv = findViewById(R.id.title_tv);
        commonTitleBackId = findViewById(R.id.common_title_back_id);
        feeBtn1 = findViewById(R.id.fee_btn_1);
        feeBtn2 = findViewById(R.id.fee_btn_2);
        feeBtn3 = findViewById(R.id.fee_btn_3);
        btn_huafei = findViewById(R.id.btn_huafei);
        btn_huafei_rule = findViewById(R.id.btn_huafei_rule);
        rule=findViewById(R.id.rule);
        // A VISIBLE rules image becomes GONE, and any other state (GONE or INVISIBLE) becomes
        // VISIBLE.
        btn_huafei_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rule.getVisibility()== View.VISIBLE){
                    rule.setVisibility(View.GONE);
                }else {
                    rule.setVisibility(View.VISIBLE);
                }
            }
        });
        // Places the back icon at the left of the back text, with no top, right or bottom
        // drawable.
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back),null,null,null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            finish();
            }
        });
        // Each of the three fee buttons logs its own analytics event id and then opens PayActivity
        // with its own fixed arguments. The arguments follow the order GirlVipActivity uses for a
        // goods item's id, price text, type and name.
        feeBtn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                MobclickAgent.onEvent(FeeActivity.this, "010");

                PayActivity.launch(FeeActivity.this,2,"9900",1,"3个月 无限畅聊");
            }
        });
        feeBtn2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                MobclickAgent.onEvent(FeeActivity.this, "016");

                PayActivity.launch(FeeActivity.this,9,"9900",2,"1000红豆");
            }
        });
        feeBtn3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                MobclickAgent.onEvent(FeeActivity.this, "013");

                PayActivity.launch(FeeActivity.this,5,"9900",3,"立即享受90天帝王待遇");
            }
        });
        // Opens TelFareActivity on top of this screen without finishing it, so back returns here.
        btn_huafei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent();
                it.setClass(getApplicationContext(), TelFareActivity.class);
                startActivity(it);
            }
        });
    }
    TextView btn_huafei;
    TextView btn_huafei_rule;
    ImageView rule;
    /**
     * Gives the names list an effectively endless row count and maps each position to a name by
     * modulo, so rows cycle through the twelve names. For example, position 25 gives 25 % 12 = 1,
     * the second name. winners must not be empty when rows are requested, because modulo by zero
     * throws ArithmeticException.
     */
    class My3Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Integer.MAX_VALUE rows let the automatic scroll run for a very long time before it
            // reaches the end of the list.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return winners.get(position%winners.size());
        }

        @Override
        public long getItemId(int position) {
            return position%winners.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates a new row only when
            // convertView is null.
            if(convertView==null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_layout_string_4, null);
            }
            TextView tv_1 = convertView.findViewById(R.id.tv_1);


            String winner = winners.get(position% winners.size());

            // Wraps the name in square brackets for display.
            tv_1.setText("["+winner+"]");
            return convertView;
        }
    }

    /**
     * Bridges the Timer's background thread to the UI. run() only sends a message, and the Handler
     * performs the scroll on the main thread, where ListView must be touched. The Handler is
     * created on the main thread when this task is constructed.
     */
    public class TimeTaskScroll extends TimerTask {
        private ListView listView;
        private Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Scrolls 10 pixels with zero duration. With one message every 100 ms, the list
                // moves about 100 pixels per second.
                listView.smoothScrollBy(10,0);
            }
        };


        public TimeTaskScroll(Context context,final ListView listView) {
            this.listView = listView;
            // Installs a fresh My3Adapter, which reads the same winners list as the adapter set in
            // initData.
            listView.setAdapter(new My3Adapter());
        }

        @Override
        public void run() {

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }
}
