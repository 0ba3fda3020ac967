/*
 * Shows another user's profile page: a photo banner, basic and detailed profile fields, an
 * optional latest post, and buttons for greeting or chatting and for asking for contact details.
 * onCreate creates a TaPresenter with this activity as its TaView, binds the views, then reads the
 * intent extras and starts the requests. The presenter answers through setData, setAvatarList,
 * loadTaDynamicModel, setContact, getPhoneSuc, getPhoneFail and greetSuccess. The contact rows
 * depend on a has_vip flag and a get_contact_count counter read through AbSharedUtil. The WeChat
 * row shows a value drawn from weixinPool and stored per user id in the weixinhao preferences;
 * non-VIP users are sent to VIPActivity or shown MyDialog prompts.
 */
package com.pelneto.android.makefriendsnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.db.RecentDB;
import com.db.RecentItem;
import com.db.UserActionBean;
import com.db.UserActionDb;
import com.pelneto.android.makefriendsnew.newutils.MyDialog;
import com.pelneto.android.makefriendsnew.pay.Goods1Activity;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.pelneto.android.makefriendsnew.ta.PersonBean;
import com.pelneto.android.makefriendsnew.ta.TaDynamicModel;
import com.pelneto.android.makefriendsnew.ta.TaPresenter;
import com.pelneto.android.makefriendsnew.ta.TaView;
import com.glide.GlideProxy;
import com.umeng.analytics.MobclickAgent;
import com.util.AbSharedUtil;
import com.widget.ExpandTextView;
import com.widget.NoDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Must be started with extras that hold at least "id" as a numeric string. The "goLetter",
 * "hasRecommend" and "dynamicId" extras are optional, because a missing boolean reads as false and
 * a missing string is handled as empty.
 */
public class TaDynamicTwoActivity extends AbActivity implements TaView {

    TextView titleTv;
    FrameLayout title_layout;
    TextView commonTitleBackId;
    TextView commonTitleSureId;
    Banner gc_id;

    FrameLayout head_layout;
    TextView tvInfo1;
    TextView tv_name_new;
    TextView tvArea;
    TextView tvAuth1;
    TextView tvAuth2;
    TextView tvAuth3;

    TextView tvInfo2;
    TextView tvD17;
    View trQq;
    TextView tvD18;
    View trPhone;
    View trWeixin;
    TextView tvDWeixin;
    TextView tvD1;
    TableRow btnBuy1;
    TextView tvD2;
    TableRow btnBuy2;
    TextView tvD3;
    TableRow btnBuy3;
    TextView tvD4;
    TextView tvDh4;
    TextView tvD5;
    TextView tvD6;
    TextView tvD7;
    TextView tvD8;
    TextView tvD9;
    TextView tvD10;
    TextView tvD11;
    TextView tvD12;
    TextView tvD13;
    TextView tvD14;
    TextView tvD15;
    TextView tvD16;
    TextView tvD19;
    TextView tvD20;
    TextView tvD21;
    TextView tvD22;
    TextView tvD23;

    TextView btnBottom1;
    TextView btnBottom2;
    TextView btnGreet1;
    TextView gallery_num;

    LinearLayout rv_title;
    ExpandTextView tv_content;
    ImageView iv_video_frame;
    FrameLayout videoBody;
    ImageView playIv;

    TextView ziliao_line1;
    TextView ziliao_line2;
    TextView ziliao_line3;
    TextView ziliao_line4;
    TextView ziliao_more;
    TextView ziliao_line5;
    TextView ziliao_line6;
    TextView ziliao_line7;
    TextView ziliao_line8;
    TextView ziliao_line10;
    TextView ziliao_line11;
    TextView ziliao_line12;
    TextView ziliao_line13;
    TextView ziliao_line14;
    TextView ziliao_line15;
    TextView ziliao_line16;
    TextView ziliao_line17;
    TextView ziliao_line9;
    TextView ziliao_line18;
    TextView ziliao_line19;
    TextView ziliao_line20;
    TextView ziliao_line21;
    TextView ziliao_line22;
    TextView ziliao_line23;
    View ziliao_ll1;


    /**
     * Created in onCreate before initData runs, because initData sends its first requests through
     * it.
     */
    TaPresenter taPresenter;
    /**
     * Last profile delivered by setData. It stays null until the first response arrives, and both
     * the greet button and the setAvatarList fallback depend on that.
     */
    PersonBean bean;
    /**
     * Backing list for the banner. It is created in initData and cleared and refilled by each
     * setAvatarList call.
     */
    private ArrayList<String> urls;

    /**
     * Profile id from the intent. Presenter calls receive it as a string, the RecentDB lookup
     * parses it as an int, and the weixinhao preferences use it as a key.
     */
    String id;
    /**
     * Candidate values for the WeChat row. Only one entry is used per profile id: it is chosen by
     * randomWeixinIndex on the first visit and then read back from preferences.
     */
    String[] weixinPool = new String[]{
            "demo_wx_001", "demo_wx_002", "demo_wx_003",
            "demo_wx_004", "demo_wx_005", "demo_wx_006", "demo_wx_007",
            "demo_wx_008", "demo_wx_009", "demo_wx_010", "demo_wx_011",
            "demo_wx_012", "demo_wx_013", "demo_wx_014", "demo_wx_015",
            "demo_wx_016", "demo_wx_017", "demo_wx_018", "demo_wx_019",
            "demo_wx_020", "demo_wx_021", "demo_wx_022", "demo_wx_023",
            "demo_wx_024", "demo_wx_025", "demo_wx_026", "demo_wx_027", "demo_wx_028", "demo_wx_029",
            "demo_wx_030", "demo_wx_031",  "demo_wx_032",
            "demo_wx_033", "demo_wx_034", "demo_wx_035", "demo_wx_036",
            "demo_wx_037", "demo_wx_038", "demo_wx_039", "demo_wx_040",
            "demo_wx_041", "demo_wx_042", "demo_wx_043", "demo_wx_044",
            "demo_wx_045", "demo_wx_046", "demo_wx_047", "demo_wx_048",
            "demo_wx_049", "demo_wx_050", "demo_wx_051", "demo_wx_052",
            "demo_wx_053", "demo_wx_054", "demo_wx_055", "demo_wx_056",
            "demo_wx_057", "demo_wx_058", "demo_wx_059", "demo_wx_016",
            "demo_wx_060", "demo_wx_061", "demo_wx_062", "demo_wx_034",
            "demo_wx_063", "demo_wx_064", "demo_wx_065", "demo_wx_039",
            "demo_wx_039", "demo_wx_066", "demo_wx_067", "demo_wx_068",
            "demo_wx_069", "demo_wx_070", "demo_wx_071", "demo_wx_072",
            "demo_wx_073", "demo_wx_074", "demo_wx_075", "demo_wx_076",
            "demo_wx_077", "demo_wx_078", "demo_wx_079", "demo_wx_080",
            "demo_wx_081", "demo_wx_082", "demo_wx_083", "demo_wx_084",
            "demo_wx_085", "demo_wx_086", "demo_wx_087", "demo_wx_088",
            "demo_wx_089", "demo_wx_090", "demo_wx_091", "demo_wx_092",
            "demo_wx_093", "demo_wx_094", "demo_wx_095", "demo_wx_096",
            "demo_wx_097", "demo_wx_098", "demo_wx_099", "demo_wx_100",
            "demo_wx_101", "demo_wx_102", "demo_wx_103", "demo_wx_104",
            "demo_wx_105", "demo_wx_106", "demo_wx_107", "demo_wx_108",
            "demo_wx_109", "demo_wx_110"
    };
    /**
     * Raw value from the weixinhao preferences. It is "0" when nothing is stored for this id yet,
     * and weixinshow holds the value that is actually displayed.
     */
    String weixinhao;
    String weixinshow;
    /**
     * When true, the greet button opens the chat instead of sending a greeting. It comes from the
     * intent extra and is forced on when RecentDB already holds an entry for this id.
     */
    boolean goLetter = false;
    /**
     * Only matters while goLetter is false. It selects the btn_hellos_n background instead of
     * btn_hellos, both here and in setData.
     */
    boolean hasRecommend = false;
    /**
     * Post to display. The intent supplies it first; setData replaces it with the profile's own
     * dynamicId only when the intent gave none or gave the literal text null.
     */
    String dynamicId = "";

    /**
     * Index into weixinPool, drawn again on every launch.
     */
    int randomWeixinIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_dynamic_two);

        taPresenter = new TaPresenter().addTaskListener(this);

        // initView must run before initData, because initData sets backgrounds and listeners on
        // the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // Turns on debug mode for the Baidu stat SDK every time the screen is created.
        StatService.setDebugOn(true);
        titleTv = (TextView) findViewById(R.id.title_tv);

        title_layout = (FrameLayout) findViewById(R.id.title_layout);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        commonTitleSureId = (TextView) findViewById(R.id.common_title_sure_id);
        gc_id = (Banner) findViewById(R.id.gc_id);

        head_layout = (FrameLayout) findViewById(R.id.head_layout);
        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);
        tv_name_new = (TextView) findViewById(R.id.tv_name_new);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAuth1 = (TextView) findViewById(R.id.tv_auth_1);
        tvAuth2 = (TextView) findViewById(R.id.tv_auth_2);
        tvAuth3 = (TextView) findViewById(R.id.tv_auth_3);
        tvInfo2 = (TextView) findViewById(R.id.tv_info_2);
        tvD17 = (TextView) findViewById(R.id.tv_d_17);
        trQq = findViewById(R.id.qq);
        tvD18 = (TextView) findViewById(R.id.tv_d_18);
        trPhone = findViewById(R.id.phone);
        trWeixin = findViewById(R.id.weixin);
        tvDWeixin = (TextView) findViewById(R.id.tv_d_weixin);
        tvD1 = (TextView) findViewById(R.id.tv_d_1);
        btnBuy1 = (TableRow) findViewById(R.id.btn_buy_1);
        tvD2 = (TextView) findViewById(R.id.tv_d_2);
        btnBuy2 = (TableRow) findViewById(R.id.btn_buy_2);
        tvD3 = (TextView) findViewById(R.id.tv_d_3);
        btnBuy3 = (TableRow) findViewById(R.id.btn_buy_3);
        tvD4 = (TextView) findViewById(R.id.tv_d_4);
        tvDh4 = (TextView) findViewById(R.id.tv_d_h);
        tvD5 = (TextView) findViewById(R.id.tv_d_5);
        tvD6 = (TextView) findViewById(R.id.tv_d_6);
        tvD7 = (TextView) findViewById(R.id.tv_d_7);
        tvD8 = (TextView) findViewById(R.id.tv_d_8);
        tvD9 = (TextView) findViewById(R.id.tv_d_9);
        tvD10 = (TextView) findViewById(R.id.tv_d_10);
        tvD11 = (TextView) findViewById(R.id.tv_d_11);
        tvD12 = (TextView) findViewById(R.id.tv_d_12);
        tvD13 = (TextView) findViewById(R.id.tv_d_13);
        tvD14 = (TextView) findViewById(R.id.tv_d_14);
        tvD15 = (TextView) findViewById(R.id.tv_d_15);
        tvD16 = (TextView) findViewById(R.id.tv_d_16);
        tvD19 = (TextView) findViewById(R.id.tv_d_19);
        tvD20 = (TextView) findViewById(R.id.tv_d_20);
        tvD21 = (TextView) findViewById(R.id.tv_d_21);
        tvD22 = (TextView) findViewById(R.id.tv_d_22);
        tvD23 = (TextView) findViewById(R.id.tv_d_23);
        btnBottom1 = (TextView) findViewById(R.id.btn_bottom_1);
        btnBottom2 = (TextView) findViewById(R.id.btn_bottom_2);
        btnGreet1 = (TextView) findViewById(R.id.btn_greet_1);
        gallery_num = (TextView)findViewById(R.id.gallery_num);

        rv_title = (LinearLayout) findViewById(R.id.rv_title);
        tv_content = (ExpandTextView)findViewById(R.id.tv_content);
        iv_video_frame = (ImageView) findViewById(R.id.iv_video_frame);
        //视频播放body
        videoBody = (FrameLayout) findViewById(R.id.videoBody);
        //播放图标
        playIv = (ImageView) findViewById(R.id.iv_video_play);

        ziliao_line1 = (TextView) findViewById(R.id.ziliao_line1);
        ziliao_line2 = (TextView) findViewById(R.id.ziliao_line2);
        ziliao_line3 = (TextView) findViewById(R.id.ziliao_line3);
        ziliao_line4 = (TextView)findViewById(R.id.ziliao_line4);
        ziliao_more = (TextView)findViewById(R.id.ziliao_more);
        ziliao_line5 = (TextView)findViewById(R.id.ziliao_line5);
        ziliao_line6 = (TextView)findViewById(R.id.ziliao_line6);
        ziliao_line7 = (TextView)findViewById(R.id.ziliao_line7);
        ziliao_line8 = (TextView)findViewById(R.id.ziliao_line8);
        ziliao_line10 = (TextView)findViewById(R.id.ziliao_line10);
        ziliao_line11 = (TextView)findViewById(R.id.ziliao_line11);
        ziliao_line12 = (TextView)findViewById(R.id.ziliao_line12);
        ziliao_line13 = (TextView)findViewById(R.id.ziliao_line13);
        ziliao_line14 = (TextView)findViewById(R.id.ziliao_line14);
        ziliao_line15 = (TextView)findViewById(R.id.ziliao_line15);
        ziliao_line16 = (TextView)findViewById(R.id.ziliao_line16);
        ziliao_line17 = (TextView)findViewById(R.id.ziliao_line17);
        ziliao_line9 = (TextView)findViewById(R.id.ziliao_line9);
        ziliao_line18 = (TextView)findViewById(R.id.ziliao_line18);
        ziliao_line19 = (TextView)findViewById(R.id.ziliao_line19);
        ziliao_line20 = (TextView)findViewById(R.id.ziliao_line20);
        ziliao_line21 = (TextView)findViewById(R.id.ziliao_line21);
        ziliao_line22 = (TextView)findViewById(R.id.ziliao_line22);
        ziliao_line23 = (TextView)findViewById(R.id.ziliao_line23);
        ziliao_ll1 = findViewById(R.id.ziliao_ll1);

        // Toggles the extra profile block ziliao_ll1. The button background switches between
        // btn_mores (block shown) and btn_more (block hidden) so it reflects the current state.
        ziliao_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ziliao_ll1.getVisibility()==View.GONE){
                    ziliao_ll1.setVisibility(View.VISIBLE);
                    ziliao_more.setBackgroundResource(R.drawable.btn_mores);
                }else{
                    ziliao_ll1.setVisibility(View.GONE);
                    ziliao_more.setBackgroundResource(R.drawable.btn_more);
                }
            }
        });
    }

    private void initData() {

        // nextInt(111) returns 0 to 110 inclusive. The index is only used further down when no
        // WeChat value is stored yet for this id.
        randomWeixinIndex = new Random().nextInt(111);

        // getExtras() must be non-null here. An activity started without extras fails on this
        // line.
        id = getIntent().getExtras().getString("id");
        // The profile is requested first; its data reaches setData, which also fills bean.
        taPresenter.getUserInfo("" + id);

        goLetter = getIntent().getExtras().getBoolean("goLetter");

        // An existing recent-conversation entry for this id overrides the extra and makes the
        // greet button act as a chat button. Integer.parseInt throws if id is not numeric.
        RecentDB db = new RecentDB(this);
        RecentItem item = db.getRecent(Integer.parseInt(id));
        if (item != null) {
            goLetter = true;
        }


        hasRecommend = getIntent().getExtras().getBoolean("hasRecommend");
        // Picks the greet button image before the profile arrives: btn_chat when chatting is
        // allowed, btn_hellos_n when recommended, otherwise btn_hellos. setData makes the same
        // choice again later.
        if (goLetter) {
            btnGreet1.setBackgroundResource(R.drawable.btn_chat);
        } else {
            if (!goLetter && hasRecommend) {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
            } else {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos);
            }
        }

        // Makes the title bar transparent so it sits over the banner. The back arrow simply
        // finishes the activity.
        title_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });


        dynamicId = getIntent().getExtras().getString("dynamicId");
        // Requests the post only when the extra holds a usable value. An empty, missing or literal
        // "null" value skips the request here, and setData can then supply a post id from the
        // profile.
        if (!TextUtils.isEmpty(dynamicId) && !"null".equals(dynamicId)) {
            taPresenter.getDynamicsAbout("" + id, dynamicId);
        }

        btnGreet1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // In chat mode, the button opens ChatActivity with the loaded nickname and avatar
                // and closes this page. If the profile has not arrived yet, the tap re-requests it
                // instead, so a second tap can succeed.
                if (goLetter) {
                    if (bean != null) {
                        ChatActivity.launch(TaDynamicTwoActivity.this, id, bean.getNickname(), bean.getAvatar());
                        finish();
                    } else {
                        taPresenter.getUserInfo(id);
                    }
                } else {
                    // In greet mode, a tap before the profile has loaded does nothing.
                    if (bean != null) {
                        // A profile already marked as noticed is not greeted again; the user gets
                        // the "please wait for a reply" toast instead.
                        if (bean.isNoticed()) {
                            btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
                            Toast.makeText(TaDynamicTwoActivity.this, "请耐心等待对方回复", Toast.LENGTH_SHORT).show();
                        } else {
                            // The noticed flag is set locally before the request goes out, so a
                            // quick second tap shows the toast instead of sending another
                            // greeting.
                            bean.setNoticed(true);
                            btnGreet1.setBackgroundResource(R.drawable.btn_hellos);
                            taPresenter.getGreet("" + id, false);
                        }
                    }
                }
            }
        });

        trQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(TaDynamicTwoActivity.this, "TelFare", "pass", 1);
                // Users without has_vip == 1 are logged under action "15" and sent to VIPActivity.
                if (AbSharedUtil.getInt(TaDynamicTwoActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    // A request for contact type "1" is sent only when the counter is 0, 4 or 8.
                    // Any other value shows the "too frequent" toast and adds 1. Trace: 0 sends a
                    // request, and success raises the count to 1; taps at 1, 2 and 3 toast and
                    // reach 4; 4 sends again and success raises it to 5; 5 to 7 toast up to 8;
                    // after the success at 8 every later tap only toasts.
                    switch (AbSharedUtil.getInt(TaDynamicTwoActivity.this, "get_contact_count")) {
                        case 0:
                            taPresenter.getVipphone("" + id, "1");
                            break;
                        case 4:
                            taPresenter.getVipphone("" + id, "1");
                            break;
                        case 8:
                            taPresenter.getVipphone("" + id, "1");
                            break;
                        default:
                            // The toast and the counter increment run 500 ms after the tap, on a
                            // Handler bound to the main thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaDynamicTwoActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicTwoActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicTwoActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                    }
                    // This event fires on every VIP tap, whether or not a request was sent.
                    MobclickAgent.onEvent(TaDynamicTwoActivity.this, "026");
                }


            }
        });

        // Same gate and counter as the QQ row, but it requests contact type "2".
        trPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(TaDynamicTwoActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(TaDynamicTwoActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    switch (AbSharedUtil.getInt(TaDynamicTwoActivity.this, "get_contact_count")) {
                        case 0:
                            taPresenter.getVipphone("" + id, "2");
                            break;
                        case 4:
                            taPresenter.getVipphone("" + id, "2");
                            break;
                        case 8:
                            taPresenter.getVipphone("" + id, "2");
                            break;

                        default:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaDynamicTwoActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicTwoActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicTwoActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                    }

                    MobclickAgent.onEvent(TaDynamicTwoActivity.this, "026");

                }

            }
        });


        // Keyed by profile id, so the same profile shows the same WeChat value on later visits.
        // The first visit stores the pool entry at randomWeixinIndex with a synchronous commit().
        SharedPreferences share = getSharedPreferences("weixinhao", MODE_PRIVATE);
        weixinhao = share.getString(id, "0");
        if (weixinhao.equals("0")) {
            SharedPreferences share1 = getSharedPreferences("weixinhao", MODE_PRIVATE);
            SharedPreferences.Editor edit = share1.edit();
            edit.putString(id, weixinPool[randomWeixinIndex]);
            edit.commit();
            weixinshow = weixinPool[randomWeixinIndex];
        } else {
            weixinshow = weixinhao;
        }
        trWeixin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(TaDynamicTwoActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(TaDynamicTwoActivity.this, "has_vip") != 1) {
                    // Non-VIP users see only the first three characters followed by asterisks;
                    // substring(0, 3) needs a value at least three characters long. Trace:
                    // "demo_wx_005" becomes "dem****".
                    MyVipDialogShow("微信号:" + weixinshow.substring(0, 3) + "**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                } else {
                    // VIP users see the full value in the monthly-package dialog instead.
                    MyMonthDialogShow("微信号为" + weixinshow + ",您想要和女用户无限畅聊么?开通畅聊包吧!");
                }
            }
        });

        // Created here, before any setAvatarList callback can arrive, since that callback clears
        // and refills this list.
        urls = new ArrayList<>();

        // Tapping the post header opens the full post list for this profile.
        rv_title.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TaListActivity.launch(TaDynamicTwoActivity.this, "" + id);
            }
        });


        iv_video_frame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // videoUrl is only set for video posts. For image posts, or before a post loads,
                // it is still empty, so the tap does nothing.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The built dialog is stored in the shared dialog field so that the listener can dismiss it.
     * Both dialogs use fixed sizes and cannot be closed by touching outside them.
     */
    private void MyVipDialogShow(String content) {
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mydialog)                //自定义布局
                .heightDimenRes(R.dimen.dialog_loginerror_height)            //高度
                .widthDimenRes(R.dimen.dialog_loginerror_width)             //宽度
                .style(R.style.myDialog)                        //设置主题样式
                .addTextViewChar(R.id.mydialog_tv, content)
                .addViewOnclick(R.id.go_vip, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }

    private void MyMonthDialogShow(String content) {
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mymonthdialog)                //自定义布局
                .heightDimenRes(R.dimen.dialog_loginerror_height)            //高度
                .widthDimenRes(R.dimen.dialog_loginerror_width)             //宽度
                .style(R.style.myDialog)                        //设置主题样式
                .addTextViewChar(R.id.mydialog_tv, content)
                .addViewOnclick(R.id.go_baoyue, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }
    /**
     * Holds the most recently shown MyDialog; the close button always acts on this one.
     */
    MyDialog dialog;
    /**
     * Shared click handler for both dialog layouts, dispatched by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_cloes:
                    dialog.dismiss();
                    break;
                case R.id.go_vip:
                    // Opening VIPActivity or Goods1Activity leaves the dialog showing; only
                    // go_cloes dismisses it.
                    Intent intent = new Intent(TaDynamicTwoActivity.this, VIPActivity.class);
                    startActivity(intent);
                    break;
                case R.id.go_baoyue:
                    Intent intent1 = new Intent(TaDynamicTwoActivity.this, Goods1Activity.class);
                    startActivity(intent1);
                    break;
            }
        }
    };
    @Override
    public void setData(PersonBean bean) {
        // Stores the profile for the click handlers, then repeats the greet button choice made in
        // initData, now that the profile is available.
        this.bean = bean;

        if (goLetter) {
            btnGreet1.setBackgroundResource(R.drawable.btn_chat);
        } else {
            // In greet mode the noticed state is attached to the button as its tag.
            btnGreet1.setTag(bean.isNoticed());
            if (hasRecommend) {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
            } else {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos);
            }
        }

        tv_name_new.setText(bean.getNickname());
        String age = bean.getAge();
        // A missing age and an explicit 保密 are both shown as 保密; any other value gets the 岁
        // suffix, so "25" displays as "25岁".
        if (TextUtils.isEmpty(age)) {
            age = "保密";
        }
        if (age.equals("保密")) {
            age = "保密";
        } else {
            age = age + "岁";
        }
        String size = bean.getHeight();
        if (TextUtils.isEmpty(size)) {
            size = "保密";
        }
        if (size.equals("保密")) {
            size = "保密";
        } else {
            size = size + "cm";
        }
        String school = "";
        if (!TextUtils.isEmpty(bean.getGraduate())) {
            school = bean.getGraduate();
        }

        tvInfo1.setText(age);
        tvInfo1.setVisibility(View.VISIBLE);

        // The area comes from the locally stored "city" value, not from the profile bean.
        String address = AbSharedUtil.getString(this, "city");
        tvArea.setText(areaFormat(address));

        // An empty sign is replaced by a fixed default line.
        tvInfo2.setText(TextUtils.isEmpty(bean.getSign()) ? "该mm的内心独白，跟她皮肤一样的白~~" : bean.getSign());
        // Each detail line is a label followed by the value, or 保密 when the value is empty. Height
        // and weight also get cm and kg suffixes, so "165" shows as "身高:165cm".
        ziliao_line1.setText("职业:" + (TextUtils.isEmpty(bean.getJob()) ? "保密" : bean.getJob()));
        ziliao_line2.setText("收入:" + (TextUtils.isEmpty(bean.getIncome()) ? "保密" : bean.getIncome()));
        ziliao_line3.setText("血型:" + (TextUtils.isEmpty(bean.getBlood()) ? "保密" : bean.getBlood()));
        ziliao_line4.setText("身高:" + (TextUtils.isEmpty(bean.getHeight()) ? "保密" : (bean.getHeight() + "cm")));
        ziliao_line5.setText("体重:" + (TextUtils.isEmpty(bean.getWeight()) ? "保密" : (bean.getWeight() + "kg")));
        ziliao_line6.setText("星座:" + (TextUtils.isEmpty(bean.getAstro()) ? "保密" : bean.getAstro()));
        ziliao_line7.setText("婚宴状况:" + (TextUtils.isEmpty(bean.getMarry()) ? "保密" : bean.getMarry()));
        ziliao_line8.setText("是否有房:" + (TextUtils.isEmpty(bean.getHouse()) ? "保密" : bean.getHouse()));
        ziliao_line9.setText("是否有车:" + (TextUtils.isEmpty(bean.getCar()) ? "保密" : bean.getCar()));
        ziliao_line10.setText("魅力部位:" + (TextUtils.isEmpty(bean.getPos()) ? "保密" : bean.getPos()));
        ziliao_line11.setText("兴趣爱好:" + (TextUtils.isEmpty(bean.getHobby()) ? "保密" : bean.getHobby()));
        ziliao_line12.setText("个性特征:" + (TextUtils.isEmpty(bean.getPersonality()) ? "保密" : bean.getPersonality()));
        ziliao_line13.setText("是否想要小孩:" + (TextUtils.isEmpty(bean.getChild()) ? "保密" : bean.getChild()));
        ziliao_line14.setText("是否能接受异地恋:" + (TextUtils.isEmpty(bean.getDistance()) ? "保密" : bean.getDistance()));
        ziliao_line15.setText("能否接受婚前性行为:" + (TextUtils.isEmpty(bean.getLivetog()) ? "保密" : bean.getLivetog()));
        ziliao_line16.setText("喜欢的异性类型:" + (TextUtils.isEmpty(bean.getLovetype()) ? "保密" : bean.getLovetype()));
        ziliao_line17.setText("婚后是否愿意与父母同住:" + (TextUtils.isEmpty(bean.getWithparent()) ? "保密" : bean.getWithparent()));
        ziliao_line18.setText("收入:" + (TextUtils.isEmpty(bean.getTa_income()) ? "保密" : bean.getTa_income()));
        ziliao_line19.setText("身高:" + (TextUtils.isEmpty(bean.getTa_height()) ? "保密" : bean.getTa_height()));
        ziliao_line20.setText("居住地:" + (TextUtils.isEmpty(bean.getTa_address()) ? "保密" : bean.getTa_address()));
        ziliao_line21.setText("年龄范围:" + (TextUtils.isEmpty(bean.getTa_age()) ? "保密" : bean.getTa_age()));
        ziliao_line22.setText("最低学历:" + (TextUtils.isEmpty(bean.getTa_graduate()) ? "保密" : bean.getTa_graduate()));

        // Falls back to the profile's own post only when the intent did not provide a usable
        // dynamicId. Storing it in dynamicId first stops a later setData call from requesting the
        // same post again.
        if (!TextUtils.isEmpty(bean.dynamicId) && (TextUtils.isEmpty(dynamicId) || "null".equals(dynamicId))) {
            dynamicId = bean.dynamicId;
            taPresenter.getDynamicsAbout("" + id, bean.dynamicId);
        }
    }

    /**
     * Keeps the part after the last "-" and removes every 省, 市 and 区 character from it. Trace:
     * "广东省-深圳市" splits into two parts, the last part "深圳市" becomes "深圳". Empty or null input gives
     * "中国", and input without "-" is used whole.
     */
    public static String areaFormat(String data) {
        String area = "中国";
        if (TextUtils.isEmpty(data)) {
            area = "中国";
        } else {
            String[] tmpAarr = data.split("-");
            String tmp = tmpAarr[tmpAarr.length - 1];
            tmp = tmp.replace("省", "").replace("市", "").replace("区", "");
            area = tmp;
        }
        return area;
    }

    @Override
    public void setAvatarList(List<String> avatarList) {

        // addAll runs before the null check below, so avatarList must not be null when it reaches
        // this line.
        urls.clear();
        urls.addAll(avatarList);

        if (avatarList != null && avatarList.size() > 0) {

            // When avatars exist, the banner gets the presenter's list itself, cast to ArrayList,
            // not the urls copy.
            updateGCView((ArrayList<String>) avatarList);
        } else {
            // With no avatars, the banner shows only the profile's main avatar. This relies on
            // setData having stored bean before this callback arrives.
            urls.add(bean.getAvatar());
            updateGCView(urls);
        }
    }

    /**
     * Reconfigures the banner on every call: it sets the loader and listeners, then the images,
     * then the style, and calls start() last.
     */
    private void updateGCView(final ArrayList<String> urls) {
        gc_id.setImageLoader(new GlideImageLoader());
        gc_id.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows position over the list size. Any position greater than the size is shown
                // as 1. Trace: with 3 images and position 2, the counter reads "2/3".
                gallery_num.setText((position > urls.size() ? 1 : position) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gc_id.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        gc_id.setImages(urls);
        // The banner's own indicator and autoplay are turned off; the gallery_num text, reset to
        // "1/size" here, serves as the page indicator.
        gc_id.setBannerStyle(BannerConfig.NOT_INDICATOR);
        gc_id.isAutoPlay(false);
        gc_id.start();
        gallery_num.setVisibility(View.VISIBLE);
        gallery_num.setText("1/" + urls.size());
    }

    /**
     * Loads banner pages through GlideProxy. The path is turned into a string by concatenation,
     * and chat_head_img_default serves as both the placeholder and the error image.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideProxy.getInstance().loadNet1Image(TaDynamicTwoActivity.this, "" + path, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, imageView);

        }
    }

    @Override
    public void setContact(int type, String value) {
        // Type 1 is shown as a QQ number, type 2 as phone text and type 3 as a WeChat number.
        // Other types are ignored.
        switch (type) {
            case 1:
                showNotQQNote(value);
                break;
            case 2:
                showNotPhoneNote(value);
                break;
            case 3:
                showNotWchatNote(value);
                break;
            default:
                break;
        }
    }

    /**
     * Media address of the latest video post. It is empty until loadTaDynamicModel sees a post
     * with statetype "2".
     */
    private String videoUrl = "";

    @Override
    public void loadTaDynamicModel(TaDynamicModel mModel) {
        // A null or unsuccessful model hides the whole post section. Otherwise statetype selects
        // the media: "2" is a video, "1" is an image, and anything else hides the media area.
        if (mModel != null && mModel.isSuc()) {
            rv_title.setVisibility(View.VISIBLE);
            tv_content.setText(mModel.textcontent);
            // For a video post, the play icon is shown and the address is kept for the frame
            // click. No thumbnail is loaded into iv_video_frame here.
            if (!TextUtils.isEmpty(mModel.statetype) && mModel.statetype.equals("2")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                videoUrl = mModel.mediaaddress;
            } else if (!TextUtils.isEmpty(mModel.statetype) && mModel.statetype.equals("1")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.GONE);
                GlideProxy.getInstance().loadNetImage(TaDynamicTwoActivity.this, mModel.mediaaddress, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_video_frame);
            } else {
                videoBody.setVisibility(View.GONE);
            }
        } else {
            rv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPhoneSuc(String tips) {
        // Only a successful lookup advances get_contact_count, which moves the counter off 0, 4 or
        // 8 and into the range where taps only show a toast.
        showNotPhoneNote(tips);
        AbSharedUtil.putInt(TaDynamicTwoActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicTwoActivity.this, "get_contact_count") + 1);
    }

    @Override
    public void getPhoneFail() {
        // A failed lookup leaves the counter unchanged, so the next tap tries again.
        Toast.makeText(TaDynamicTwoActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void greetSuccess(String remark) {
        // After a successful greeting the button image changes to btn_hellos_n. bean.isNoticed was
        // already set before the request was sent.
        btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
    }

    private void showNotQQNote(String remark) {
        String infoText = "";
        // A null remark means the contact is kept private. Otherwise the remark is shown after a
        // fixed QQ prefix.
        if (remark == null) {
            infoText = "对不起用户设置保密。";
        } else {
            infoText = "对方的号码是" + remark;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(infoText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showNotPhoneNote(String remark) {
        String infoText = "";
        if (remark == null) {
            infoText = "对不起用户设置保密。";
        } else {
            // The phone text is shown exactly as received, with no prefix, unlike the QQ and
            // WeChat dialogs.
            infoText = remark;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(infoText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showNotWchatNote(String remark) {
        String infoText = "";
        if (remark == null) {
            infoText = "对不起用户设置保密。";
        } else {
            // Same dialog as the QQ version, with a WeChat prefix instead.
            infoText = "对方的微信号是" + remark;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(infoText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Records the action with the given pid, opens VIPActivity and sends the "026" analytics
     * event; this page stays on the back stack.
     */
    private void jumpVip(String pid) {
        addAction(pid);
        Intent intent = new Intent(this, VIPActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(this, "026");
    }

    /**
     * Writes the action on a new background thread so the database work stays off the UI thread.
     * It stores the login account, the pid and the current time in two fields, then closes the
     * database.
     */
    private void addAction(final String pid) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                UserActionDb db = new UserActionDb(TaDynamicTwoActivity.this);
                db.addAction(
                        new UserActionBean(AbSharedUtil.getString(TaDynamicTwoActivity.this, "login_account"),
                                pid, "", "", "", String.valueOf(System.currentTimeMillis()),
                                String.valueOf(System.currentTimeMillis())));
                db.close();
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity's reference to the banner once the activity is destroyed.
        if (gc_id != null) {
            gc_id = null;
        }
    }
}
