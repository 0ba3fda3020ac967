/*
 * Shows another user's profile screen and, when one is given, one of their dynamic posts. onCreate
 * builds a TaPresenter with this activity as its TaView listener, initView binds the widgets, and
 * initData reads the intent extras (id, goLetter, hasRecommend, dynamicId) and issues the first
 * requests. The presenter's answers come back through the TaView callbacks (setData,
 * setAvatarList, loadTaDynamicModel, setContact, getPhoneSuc, getPhoneFail), which fill the views.
 * Contact rows, the WeChat icon and the photo thumbnails check the has_vip flag read through
 * AbSharedUtil, then either act or open a VIP or monthly-package dialog through the shared dialog
 * field and listener. Each profile id gets one WeChat string, chosen once and kept in the
 * weixinhao preferences file.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.ChatActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.TaListActivity;
import com.pelneto.android.makefriendsnew.newutils.AdActivity;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the TaView for its own TaPresenter. Every view field below stays null until initView
 * runs, so the listeners and callbacks rely on onCreate having bound them first.
 */
public class YouYuanTaDynamicActivity extends AbActivity implements TaView {
    TextView titleTv;
    TextView commonTitleBackId;
    TextView commonTitleSureId;
    FrameLayout head_layout;
    TextView tvInfo1;
    TextView qqwechat_icon;//聊天
    TextView tvArea;//地点
    TextView tvInfo2;
    TextView tvD17;//求交往

    TextView open_huiyuan;

    TextView tvDWeixin;
    View trQq;
    View trPhone;
    View trWeixin;

    TableRow btnBuy1, btnBuy2, btnBuy3;
    TextView btnGreet1;

    TextView tvD1, tvD2, tvD3, tvD4, tv_money;
    TextView tvDh4;
    ExpandTextView tv_content;
    TextView tvD5, tvD6, tvD7, tvD8, tvD9, tvD10, tvD11, tvD12, tvD13, tvD14, tvD15, tvD16;
    TextView tvD18;
    TextView tvD19, tvD20, tvD21, tvD22, tvD23;
    TextView btnBottom1;
    TextView btnBottom2;
    FrameLayout videoBody;
    ImageView iv_video_frame;
    TextView gallery_num;
    LinearLayout rv_title;
    ImageView playIv;


    ImageView iv_head, iv_1, iv_2, iv_3, iv_4;
    TextView ageTv, heightTv, zhuangtai;//年龄，高，

    TextView tvAuth1, tvAuth2, tvAuth3;

    /**
     * Profile last passed to setData. It is null until then, which is why the greet button asks
     * for the profile again instead of opening a chat.
     */
    PersonBean bean;
    /**
     * Target user id from the intent extras. It is sent to the presenter as a string, parsed as an
     * int for the RecentDB lookup, and used as the key in the weixinhao preferences.
     */
    String id;
    //微信显示的账号
    String weixinhao;
    /**
     * WeChat string the dialogs show. It is either the value already stored for id or the pool
     * entry that was just stored for it.
     */
    String weixinshow;
    /**
     * Created in onCreate before initData, which needs it for the first requests.
     */
    TaPresenter taPresenter;
    /**
     * Assigned only after initView and initData return. Click listeners read it when tapped, and
     * by then it is set.
     */
    Context context;
    /**
     * Holds whichever MyDialog was built last, so the go_cloes case in listener dismisses that
     * one.
     */
    MyDialog dialog;

    /**
     * 微信随机账号
     */
    String[] weixinAccountPool = {"wxdemo001", "wxdemo002", "wxdemo003", "wxdemo004", "wxdemo005", "wxdemo006", "wxdemo007", "wxdemo008", "wxdemo009", "wxdemo010",
            "wxdemo011", "wxdemo012", "wxdemo013", "wxdemo014", "wxdemo015", "wxdemo016", "wxdemo017", "wxdemo018", "wxdemo019", "wxdemo020",
            "wxdemo021", "wxdemo022", "wxdemo023", "wxdemo024", "wxdemo025", "wxdemo026", "wxdemo027", "wxdemo028", "wxdemo029", "wxdemo030",
            "wxdemo031", "wxdemo032", "wxdemo033", "wxdemo034", "wxdemo035", "wxdemo036", "wxdemo037", "wxdemo038", "wxdemo039", "wxdemo040",
            "wxdemo041", "wxdemo042", "wxdemo043", "wxdemo044", "wxdemo045", "wxdemo046", "wxdemo047", "wxdemo048", "wxdemo049", "wxdemo050",
            "wxdemo051", "wxdemo052", "wxdemo053", "wxdemo054", "wxdemo055", "wxdemo056", "wxdemo057", "wxdemo058", "wxdemo059", "wxdemo016",
            "wxdemo061", "wxdemo062", "wxdemo063", "wxdemo034", "wxdemo065", "wxdemo066", "wxdemo067", "wxdemo039", "wxdemo039", "wxdemo070",
            "wxdemo071", "wxdemo072", "wxdemo073", "wxdemo074", "wxdemo075", "wxdemo076", "wxdemo077", "wxdemo078", "wxdemo079", "wxdemo080",
            "wxdemo081", "wxdemo082", "wxdemo083", "wxdemo084", "wxdemo085", "wxdemo086", "wxdemo087", "wxdemo088", "wxdemo089", "wxdemo090",
            "wxdemo091", "wxdemo092", "wxdemo093", "wxdemo094", "wxdemo095", "wxdemo096", "wxdemo097", "wxdemo098", "wxdemo099", "wxdemo100",
            "wxdemo101", "wxdemo102", "wxdemo103", "wxdemo104", "wxdemo105", "wxdemo106", "wxdemo107", "wxdemo108", "wxdemo109", "wxdemo110",
            "wxdemo111", "wxdemo112", "wxdemo113", "wxdemo114"};

    /**
     * 是否是发起过打招呼的，或者聊过天
     */
    boolean goLetter = false;

    //给过推荐表示推荐过
    boolean hasRecommend = false;

    /**
     * Dynamic post to show. An empty value or the literal string "null" counts as absent, and in
     * that case setData may take the id from the profile instead.
     */
    String dynamicId = "";

    /**
     * Index-aligned with hobbyTags. setData draws one index and uses it for both arrays, so the
     * two labels always come as a fixed pair; for example, index 6 gives 宅 with 摄影.
     */
    String[] personalityTags = {"温柔", "温柔", "温柔", "开放", "爽朗", "理智", "宅", "可爱", "可爱", "小资"};//随机
    String[] hobbyTags = {"上网", "上网", "音乐", "电影", "逛街", "旅游", "摄影", "电影", "电影", "逛街"};//与上面对应
    String[] incomeRanges = {"2000-5000元", "2000-5000元", "2000-5000元", "2000-5000元", "5000-7000元", "10000元以上", "5000-7000元", "2000-5000元", "2000以下", "2000以下"};//与上面对应

    /**
     * Pool index drawn in initData with nextInt(111), so it runs from 0 to 110. It is used only
     * when no WeChat string is stored yet for id.
     */
    int weixinAccountIndex = 0;

    /**
     * Replaced by the list passed to setAvatarList. img_listener hands it to AdActivity as the
     * "pic" extra.
     */
    List<String> avatarUrlList = new ArrayList<>();

    /**
     * 臭不要脸的图
     */
    int[] img = new int[]{R.drawable.img_one, R.drawable.img_two, R.drawable.img_three, R.drawable.img_four
            , R.drawable.img_five, R.drawable.img_six, R.drawable.img_seven
            , R.drawable.img_eight, R.drawable.img_nine, R.drawable.img_ten,
            R.drawable.img_a, R.drawable.img_b, R.drawable.img_c, R.drawable.img_d, R.drawable.img_e, R.drawable.img_f,
            R.drawable.img_g, R.drawable.img_h, R.drawable.img_i, R.drawable.img_j, R.drawable.img_k, R.drawable.img_l,
            R.drawable.img_m, R.drawable.img_n, R.drawable.img_o, R.drawable.img_p, R.drawable.img_q, R.drawable.img_r,
            R.drawable.img_s, R.drawable.img_t, R.drawable.img_u, R.drawable.img_v, R.drawable.img_w};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youyuan_activity_ta_dynamic);

        // The presenter must exist before initData sends requests, and initView must bind the
        // views before initData attaches listeners and sets backgrounds. That is why these three
        // steps run in this order.
        taPresenter = new TaPresenter().addTaskListener(this);

        initView();
        initData();

        // context is read only inside click listeners, which cannot fire before onCreate returns,
        // so assigning it last is enough.
        context = this;
    }

    /**
     * Binds every widget by id. It also wires the four thumbnails to img_listener, which does not
     * care which thumbnail was tapped.
     */
    private void initView() {
        //推广统计
        StatService.setDebugOn(false);
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        commonTitleSureId = (TextView) findViewById(R.id.common_title_sure_id);

        head_layout = (FrameLayout) findViewById(R.id.head_layout);
        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);

        qqwechat_icon = (TextView) findViewById(R.id.qqwechat_icon);

        tvArea = (TextView) findViewById(R.id.tv_area);

        tvAuth1 = (TextView) findViewById(R.id.tv_auth_1);
        qqwechat_icon = (TextView) findViewById(R.id.qqwechat_icon);
        tvAuth2 = (TextView) findViewById(R.id.tv_auth_2);
        tvAuth3 = (TextView) findViewById(R.id.tv_auth_3);

        tvInfo2 = (TextView) findViewById(R.id.tv_info_2);

        tvD17 = (TextView) findViewById(R.id.tv_d_17);//求交往？

        //QQ和电话的区块个人信息
        trQq = findViewById(R.id.qq);
        tvD18 = (TextView) findViewById(R.id.tv_d_18);
        trPhone = findViewById(R.id.phone);


        trWeixin = findViewById(R.id.weixin);
        tvDWeixin = (TextView) findViewById(R.id.tv_d_weixin);

        tvD1 = (TextView) findViewById(R.id.tv_d_1);//工作
        btnBuy1 = (TableRow) findViewById(R.id.btn_buy_1);
        tvD2 = (TextView) findViewById(R.id.tv_d_2);//收入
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

        open_huiyuan = (TextView) findViewById(R.id.open_huiyuan);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);

        btnBottom1 = (TextView) findViewById(R.id.btn_bottom_1);

        btnBottom2 = (TextView) findViewById(R.id.btn_bottom_2);
        //打招呼
        btnGreet1 = (TextView) findViewById(R.id.btn_greet_1);

        gallery_num = (TextView) findViewById(R.id.gallery_num);
        rv_title = (LinearLayout) findViewById(R.id.rv_title);
        tv_content = (ExpandTextView) findViewById(R.id.tv_content);
        iv_video_frame = (ImageView) findViewById(R.id.iv_video_frame);
        videoBody = (FrameLayout) findViewById(R.id.videoBody);
        playIv = (ImageView) findViewById(R.id.iv_video_play);
        iv_head = (ImageView) findViewById(R.id.iv_head);

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        iv_1.setOnClickListener(img_listener);
        iv_2.setOnClickListener(img_listener);
        iv_3.setOnClickListener(img_listener);
        iv_4.setOnClickListener(img_listener);
        ageTv = (TextView) findViewById(R.id.tv_age);
        heightTv = (TextView) findViewById(R.id.tv_height);
        tv_money = (TextView) findViewById(R.id.tv_money);

        tv1_ra = (TextView) findViewById(R.id.tv1_ra);// 个性
        tv2_ra = (TextView) findViewById(R.id.tv2_ra);// 爱好
    }

    /**
     * Show the personality and hobby tags that setData picks at random.
     */
    TextView tv1_ra, tv2_ra;

    /**
     * Reads the extras, sends the profile request first, then works out the greet state and wires
     * every click handler. It requires the launching intent to carry an extras bundle with id.
     */
    private void initData() {

        //随机一个微信号
        weixinAccountIndex = new Random().nextInt(111);
        id = getIntent().getExtras().getString("id");
        // The profile comes back later through setData, so the listeners set up below must cope
        // with bean still being null.
        taPresenter.getUserInfo("" + id);


        open_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIPActivity.launch(context);
            }
        });

        //是否聊过天过的还加好友
        goLetter = getIntent().getExtras().getBoolean("goLetter");
        // A stored RecentItem for this id means a conversation already exists, and that forces
        // goLetter to true even when the extra said false. Integer.parseInt requires id to be
        // numeric.
        RecentDB db = new RecentDB(this);
        RecentItem item = db.getRecent(Integer.parseInt(id));
        if (item != null) {
            goLetter = true;
        }


        hasRecommend = getIntent().getExtras().getBoolean("hasRecommend");
        //是否是打过招呼或者聊过天的
        if (goLetter) {
            // There are three greet states: already talked (btn_gohello), recommended but not
            // talked (sayhello_n, the same drawable shown after a greeting is sent), and fresh
            // (sayhello_h). setData makes this choice again once the profile arrives.
            btnGreet1.setBackgroundResource(R.drawable.btn_gohello);
        } else if (!goLetter && hasRecommend) {
            //推荐的大家都打过招呼
            btnGreet1.setBackgroundResource(R.drawable.youyuan_btn_sayhello_n);
        } else {
            btnGreet1.setBackgroundResource(R.drawable.youyuan_btn_sayhello_h);
        }

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);

        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        dynamicId = getIntent().getExtras().getString("dynamicId");
        // Only a real post id triggers the dynamic request here. Otherwise setData can fall back
        // to bean.dynamicId.
        if (!TextUtils.isEmpty(dynamicId) && !"null".equals(dynamicId)) {
            taPresenter.getDynamicsAbout("" + id, dynamicId);
        }

        btnGreet1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // If a conversation exists, the button opens ChatActivity and closes this screen.
                // If the profile has not arrived yet, it requests the profile again and the user
                // must tap a second time.
                if (goLetter)//已经聊过天
                {
                    if (bean != null) {
                        ChatActivity.launch(YouYuanTaDynamicActivity.this, id, bean.getNickname(), bean.getAvatar());
                        finish();
                    } else {
                        taPresenter.getUserInfo(id);
                    }
                } else//没聊过天的
                {
                    if (bean != null) {

                        // isNoticed marks a greeting that was already sent, so further taps only
                        // show the wait toast.
                        if (bean.isNoticed()) {
                            Toast.makeText(YouYuanTaDynamicActivity.this, "请耐心等待对方回复", Toast.LENGTH_SHORT).show();
                        } else {

                            //限制打招呼
                            if (GoToTheMain.isFivePlus()) {
                                // Both branches call fiveGreet. The greeting goes ahead only when
                                // isFivePlus is false: the bean is marked noticed, the button
                                // switches to the sent drawable, and getGreet and seduce are sent
                                // with the stored login_account value, the id and "0".
                                GoToTheMain.fiveGreet(context);
                            } else {
                                GoToTheMain.fiveGreet(context);
                                bean.setNoticed(true);
                                btnGreet1.setBackgroundResource(R.drawable.youyuan_btn_sayhello_n);
                                taPresenter.getGreet("" + id, false);

                                taPresenter.seduce(AbSharedUtil.getString(YouYuanTaDynamicActivity.this, "login_account"), id, "0");

                            }
                        }

                    }
                }
            }
        });

        btnBottom1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        btnBottom2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //拉黑
                taPresenter.getBlackInfo("" + id);
            }
        });

        //查询QQ
        trQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The QQ row and the phone row follow the same flow and differ only in the type
                // code passed to getVipphone: "1" here and "2" below. setContact treats 1 as QQ
                // and 2 as phone.
                StatService.onEvent(YouYuanTaDynamicActivity.this, "TelFare", "pass", 1);
                // A non-VIP user is sent to jumpVip("15"), which records an action and opens
                // VIPActivity.
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") != 1) {
                    //不是VIP跳转I支付页面
                    jumpVip("15");
                } else {
                    // get_contact_count gates real queries. Only the values 0, 4 and 8 call
                    // getVipphone; any other value shows a busy toast after 500 ms and adds one.
                    // Worked from 0: a query whose result arrives through getPhoneSuc moves the
                    // count to 1, the next three taps step it to 4, and the tap after that queries
                    // again. Past 8, every tap only shows the toast.
                    switch (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "get_contact_count")) {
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
                            // The counter is read and incremented inside the delayed runnable, not
                            // at tap time. The runnable runs on the thread that created this
                            // Handler, here the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(YouYuanTaDynamicActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(YouYuanTaDynamicActivity.this, "get_contact_count", AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                            break;
                    }

                    // This event is logged for every VIP tap, whether or not a query was sent.
                    MobclickAgent.onEvent(YouYuanTaDynamicActivity.this, "026");
                }
            }
        });

        trPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(YouYuanTaDynamicActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") != 1) {
                    //不是VIP跳转I支付页面
                    jumpVip("15");
                } else {

                    // Works the same as the QQ row, but asks for type "2". Both rows share one
                    // get_contact_count, so taps on either row move the other row's schedule too.
                    switch (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "get_contact_count")) {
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
                                    Toast.makeText(YouYuanTaDynamicActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(YouYuanTaDynamicActivity.this, "get_contact_count", AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                            break;
                    }


                    MobclickAgent.onEvent(YouYuanTaDynamicActivity.this, "026");

                }
            }
        });

        // The weixinhao file maps each profile id to the WeChat string shown for it. The default
        // "0" marks an id that has nothing stored yet.
        SharedPreferences share = getSharedPreferences("weixinhao", MODE_PRIVATE);
        weixinhao = share.getString(id, "0");

        //假如本地没存过微信号
        if (weixinhao.equals("0")) {
            //创建修改器，并将数据修改----保存到微信号
            SharedPreferences share1 = getSharedPreferences("weixinhao", MODE_PRIVATE);
            // On the first visit, the pool entry at weixinAccountIndex is written with commit,
            // which writes synchronously. Later visits to the same id read it back and show the
            // same string instead of making a new random pick.
            SharedPreferences.Editor edit = share1.edit();
            edit.putString(id, weixinAccountPool[weixinAccountIndex]);//用作存储的微信号
            edit.commit();
            weixinshow = weixinAccountPool[weixinAccountIndex];
        } else {
            weixinshow = weixinhao;
        }
        // VIP users get the status text cleared and the open-VIP button hidden.
        if (AbSharedUtil.getInt(this, "has_vip") == 1) {
            zhuangtai.setText("");
            open_huiyuan.setVisibility(View.GONE);
        }
        qqwechat_icon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Non-VIP users see only the first three characters of weixinshow, followed by
                // asterisks, in the VIP dialog. VIP users see the full string in the
                // monthly-package dialog. substring(0, 3) requires weixinshow to be at least three
                // characters long.
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") != 1) {
                    //不是VIP弹出开通提示
                    MyVipDialogShow("微信号:" + weixinshow.substring(0, 3) + "**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                } else {

                    MyMonthDialogShow("微信号为" + weixinshow + ",您想要和女用户无限畅聊么?开通畅聊包吧!");

                }
            }
        });
        // Makes the same VIP or monthly dialog choice as the WeChat icon.
        trWeixin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") != 1) {
                    //不是VIP弹出开通提示
                    MyVipDialogShow("微信号:" + weixinshow.substring(0, 3) + "**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                } else {

                    MyMonthDialogShow("微信号为" + weixinshow + ",您想要和女用户无限畅聊么?开通畅聊包吧!");

                }
            }
        });

        // urls is created here and cleared and refilled by setAvatarList.
        urls = new ArrayList<>();
        rv_title.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tapping the dynamic header opens TaListActivity for this id.
                TaListActivity.launch(YouYuanTaDynamicActivity.this, "" + id);
            }
        });

        iv_video_frame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // videoUrl stays empty unless loadTaDynamicModel saw a video post, so for picture
                // or text posts a tap does nothing. A video is handed to an external player with
                // an ACTION_VIEW intent typed video/mp4.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(videoUrl);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                }
            }
        });
    }

    private ArrayList<String> urls;


    /**
     * Stores the fetched profile for the greet button and makes the greet drawable choice again.
     * It then fills every field, putting 保密 in place of any empty value.
     */
    @Override
    public void setData(PersonBean bean) {
        this.bean = bean;
        if (goLetter) {
            btnGreet1.setBackgroundResource(R.drawable.btn_gohello);
        } else {

            btnGreet1.setTag(bean.isNoticed());
            //给过推荐表示推荐过
            if (hasRecommend) {
                //推荐的大家都打过招呼
                btnGreet1.setBackgroundResource(R.drawable.youyuan_btn_sayhello_n);
            } else {
                btnGreet1.setBackgroundResource(R.drawable.youyuan_btn_sayhello_h);
            }
        }
        // An empty age becomes 保密, a value of 保密 stays as it is, and any other value gets 岁
        // appended, so "25" shows as "25岁". Height follows the same pattern, so "170" becomes
        // "170cm".
        titleTv.setText(bean.getNickname());
        int tagIndex = 0;
        //年龄
        String age = bean.getAge();
        if (TextUtils.isEmpty(age)) {
            age = "保密";
        }
        if (age.equals("保密")) {
            age = "保密";
        } else {
            age = age + "岁";
        }
        //高度
        String height = bean.getHeight();
        if (TextUtils.isEmpty(height)) {
            height = "保密";
        }
        if (height.equals("保密")) {
            height = "保密";
        } else {
            height = height + "cm";
        }

        // The text beside the age is the viewer's own stored city from AbSharedUtil, not a field
        // of bean, shortened by areaFormat.
        String address = AbSharedUtil.getString(this, "city");
        ageTv.setText(age + "  " + areaFormat(address));
        heightTv.setText(height);

        //随机选一组个性和爱好标签
        tagIndex = new Random().nextInt(10);

        // tagIndex comes from nextInt(10), so it runs from 0 to 9 and stays within both tag
        // arrays. A new pair is drawn each time setData runs.
        tv1_ra.setText(personalityTags[tagIndex]);
        tv2_ra.setText(hobbyTags[tagIndex]);

        // The avatar URL is rewritten by urlZoomReplace1 before loading, and chat_head_img_default
        // is passed in both fallback drawable slots.
        GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(bean.getAvatar()), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_head);

        if (!TextUtils.isEmpty(bean.getGraduate())) {
            bean.getGraduate();
        }
        // Both tv_money and tvD2 show the income, and each falls back to 保密.
        String income = bean.getIncome();
        if (TextUtils.isEmpty(income)) {
            income = "保密";
        }
        tv_money.setText(income);

        //填写签名
        String sign = bean.getSign();
        if (TextUtils.isEmpty(sign)) {
            sign = "该mm的内心独白，跟她皮肤一样的白~~";
        }
        tvInfo2.setText(sign);


        //个人详情
        //工作
        String job = bean.getJob();
        if (TextUtils.isEmpty(job)) {
            job = "保密";
        }
        tvD1.setText(job);

        //收入
        String income_des = "";
        if (!TextUtils.isEmpty(bean.getIncome())) {
            income_des = bean.getIncome();
        } else {
            income_des = "保密";
        }
        tvD2.setText(income_des);
        //血型
        String blood = bean.getBlood();
        if (TextUtils.isEmpty(blood)) {
            blood = "保密";
        }
        tvD3.setText(blood);
        //体重
        String weight = bean.getWeight();
        // Weight gets its kg unit only when present, so an empty value shows a bare 保密 rather than
        // 保密kg.
        if (TextUtils.isEmpty(weight)) {
            weight = "保密";
        } else {
            weight = weight + "kg";
        }
        tvD4.setText(weight);

        //高度
        String height_des = bean.getHeight();
        if (TextUtils.isEmpty(height_des)) {
            height_des = "保密";
        } else {
            height_des = height_des + "cm";
        }


        tvDh4.setText(height_des);
        //星座
        String astro = bean.getAstro();
        if (TextUtils.isEmpty(astro)) {
            astro = "保密";
        }
        tvD5.setText(astro);
        //婚姻状态
        String married = bean.getMarry();
        if (TextUtils.isEmpty(married)) {
            married = "保密";
        }
        tvD6.setText(married);
        //房子情况
        String house = bean.getHouse();
        if (TextUtils.isEmpty(house)) {
            house = "保密";
        }
        tvD7.setText(house);
        //车车情况
        String car = bean.getCar();
        if (TextUtils.isEmpty(car)) {
            car = "保密";
        }
        tvD8.setText(car);
        //职位
        String pos = bean.getPos();
        if (TextUtils.isEmpty(pos)) {
            pos = "保密";
        }
        tvD9.setText(pos);
        //恋爱类型
        String loveType = bean.getLovetype();
        if (TextUtils.isEmpty(loveType)) {
            loveType = "保密";
        }
        tvD10.setText(loveType);
        //距离
        String distance = bean.getDistance();
        if (TextUtils.isEmpty(distance)) {
            distance = "保密";
        }
        tvD11.setText(distance);
        //渴望子女情况
        String child = bean.getChild();
        if (TextUtils.isEmpty(child)) {
            child = "保密";
        }
        tvD12.setText(child);
        //同居情况
        String livetog = bean.getLivetog();
        if (TextUtils.isEmpty(livetog)) {
            livetog = "保密";
        }
        tvD13.setText(livetog);
        //父母情况
        String parents_info = bean.getWithparent();
        if (TextUtils.isEmpty(parents_info)) {
            parents_info = "保密";
        }
        tvD14.setText(parents_info);
        //爱好
        String hobby = bean.getHobby();
        if (TextUtils.isEmpty(hobby)) {
            hobby = "保密";
        }
        tvD15.setText(hobby);
        //个性
        String tmp = bean.getPersonality();
        String personality = "";
        if (!TextUtils.isEmpty(tmp)) {
            personality = tmp;
        }
        if (TextUtils.isEmpty(personality)) {
            personality = "保密";
        }
        tvD16.setText(personality);

        //现居地，年龄，收入，身高，学历
        String ta_address = bean.getTa_address();
        if (TextUtils.isEmpty(ta_address)) {
            ta_address = "保密";
        }
        // Rows tvD19 to tvD23 show the ta_ fields of the profile, each with the same 保密 fallback.
        tvD19.setText(ta_address);
        String ta_age = bean.getTa_age();
        if (TextUtils.isEmpty(ta_age)) {
            ta_age = "保密";
        }
        tvD20.setText(ta_age);

        String ta_income = bean.getTa_income();
        if (TextUtils.isEmpty(ta_income)) {
            ta_income = "保密";
        }
        tvD21.setText(ta_income);
        String ta_height = bean.getTa_height();
        if (TextUtils.isEmpty(ta_height)) {
            ta_height = "保密";
        }
        tvD22.setText(ta_height);
        String ta_graduate = bean.getTa_graduate();
        if (TextUtils.isEmpty(ta_graduate)) {
            ta_graduate = "保密";
        }
        tvD23.setText(ta_graduate);

        // If the intent gave no usable dynamicId, the profile's own dynamicId is adopted and
        // requested. Storing it in the field first means a later setData call will not request it
        // again.
        if (!TextUtils.isEmpty(bean.dynamicId) && (TextUtils.isEmpty(dynamicId) || "null".equals(dynamicId))) {
            dynamicId = bean.dynamicId;
            taPresenter.getDynamicsAbout("" + id, bean.dynamicId);
        }


    }

    /**
     * Keeps only the text after the last hyphen and strips every 省, 市 and 区 character from it. For
     * example, "广东省-深圳市-南山区" becomes "南山". An empty or null value becomes 中国.
     */
    public static String areaFormat(String area) {
        if (TextUtils.isEmpty(area)) {
            area = "中国";
        } else {
            String[] areas = area.split("-");
            area = areas[areas.length - 1].replace("省", "").replace("市", "").replace("区", "");
        }
        return area;
    }

    /**
     * urls receives a copy of the entries, while avatarUrlList becomes the passed list itself.
     * Real photos load only for VIP users, into the first min(size, 4) slots. Non-VIP users, and
     * any user when the list is empty, get all four slots filled with random drawables from img.
     */
    @Override
    public void setAvatarList(List<String> list) {
        avatarUrlList.clear();
        urls.clear();
        urls.addAll(list);
        avatarUrlList = list;
        int imgIndex = 0;
        // With no photos at all, the four thumbnails get random drawables whatever the VIP status.
        // Each slot draws on its own, so the same drawable can appear twice.
        if (avatarUrlList == null || avatarUrlList.size() <= 0) {//一张都没有
            Random random = new Random();//定义随机类
            imgIndex = random.nextInt(32);//0---31
            int imgIndex1 = random.nextInt(32);//0---31
            int imgIndex2 = random.nextInt(32);//0---31
            int imgIndex3 = random.nextInt(32);//0---31
            iv_1.setBackgroundResource(img[imgIndex]);
            iv_2.setBackgroundResource(img[imgIndex1]);
            iv_3.setBackgroundResource(img[imgIndex2]);
            iv_4.setBackgroundResource(img[imgIndex3]);
        } else {
            // The size checks are separate ifs, but the sizes cannot overlap, so exactly one
            // branch runs for a non-empty list.
            if (avatarUrlList.size() == 1) {
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") == 1) {
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(0)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_1);
                } else {
                    // For non-VIP users, all four slots are made visible and given random
                    // drawables even when fewer real photos exist.
                    iv_4.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.VISIBLE);
                    Random random = new Random();//定义随机类
                    imgIndex = random.nextInt(32);//0---31
                    int imgIndex1 = random.nextInt(32);//0---31
                    int imgIndex2 = random.nextInt(32);//0---31
                    int imgIndex3 = random.nextInt(32);//0---31
                    iv_1.setBackgroundResource(img[imgIndex]);
                    iv_2.setBackgroundResource(img[imgIndex1]);
                    iv_3.setBackgroundResource(img[imgIndex2]);
                    iv_4.setBackgroundResource(img[imgIndex3]);
                }
            }
            // With two photos, iv_2 is made visible before the VIP check, so it shows in either
            // case.
            if (avatarUrlList.size() == 2) {
                iv_2.setVisibility(View.VISIBLE);
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") == 1) {
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(0)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_1);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(1)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_2);
                } else {
                    iv_4.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.VISIBLE);
                    Random random = new Random();//定义随机类
                    imgIndex = random.nextInt(32);//0---31
                    int imgIndex1 = random.nextInt(32);//0---31
                    int imgIndex2 = random.nextInt(32);//0---31
                    int imgIndex3 = random.nextInt(32);//0---31
                    iv_1.setBackgroundResource(img[imgIndex]);
                    iv_2.setBackgroundResource(img[imgIndex1]);
                    iv_3.setBackgroundResource(img[imgIndex2]);
                    iv_4.setBackgroundResource(img[imgIndex3]);
                }
            }
            if (avatarUrlList.size() == 3) {
                iv_3.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") == 1) {
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(0)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_1);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(1)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_2);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(2)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_3);
                } else {
                    iv_4.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.VISIBLE);
                    Random random = new Random();//定义随机类
                    imgIndex = random.nextInt(32);//0---31
                    int imgIndex1 = random.nextInt(32);//0---31
                    int imgIndex2 = random.nextInt(32);//0---31
                    int imgIndex3 = random.nextInt(32);//0---31
                    iv_1.setBackgroundResource(img[imgIndex]);
                    iv_2.setBackgroundResource(img[imgIndex1]);
                    iv_3.setBackgroundResource(img[imgIndex2]);
                    iv_4.setBackgroundResource(img[imgIndex3]);
                }
            }
            // Sizes above four still use only the first four URLs.
            if (avatarUrlList.size() == 4 || avatarUrlList.size() > 4) {
                iv_4.setVisibility(View.VISIBLE);
                iv_3.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") == 1) {
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(0)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_1);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(1)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_2);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(2)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_3);
                    GlideProxy.getInstance().loadNetImage(this, urlZoomReplace1(avatarUrlList.get(3)), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_4);
                } else {
                    iv_4.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.VISIBLE);
                    Random random = new Random();//定义随机类
                    imgIndex = random.nextInt(32);//0---31
                    int imgIndex1 = random.nextInt(32);//0---31
                    int imgIndex2 = random.nextInt(32);//0---31
                    int imgIndex3 = random.nextInt(32);//0---31
                    iv_1.setBackgroundResource(img[imgIndex]);
                    iv_2.setBackgroundResource(img[imgIndex1]);
                    iv_3.setBackgroundResource(img[imgIndex2]);
                    iv_4.setBackgroundResource(img[imgIndex3]);
                }
            }
        }
    }

    /**
     * Sends a returned contact to the dialog for its type: 1 is QQ, 2 is phone and 3 is WeChat.
     * Any other type shows nothing. Unlike getPhoneSuc, this path leaves get_contact_count
     * unchanged.
     */
    @Override
    public void setContact(int contactType, String contactNo) {
        switch (contactType) {
            case 1:
                showNotQQNote(contactNo);
                break;
            case 2:
                showNotPhoneNote(contactNo);
                break;
            case 3:
                showNotWchatNote(contactNo);
                break;
        }
    }

    @Override
    public void loadTaDynamicModel(TaDynamicModel taDynamicModel) {
        // A null or unsuccessful model hides the whole dynamic header. statetype "2" shows the
        // frame with a play icon and saves mediaaddress as videoUrl for the frame click; the frame
        // image is not loaded for video. statetype "1" loads mediaaddress as an image into the
        // same frame with no play icon. Anything else hides the media area and keeps only the
        // text.
        if (taDynamicModel != null && taDynamicModel.isSuc()) {
            rv_title.setVisibility(View.VISIBLE);
            tv_content.setText(taDynamicModel.textcontent);
            if (!TextUtils.isEmpty(taDynamicModel.statetype) && taDynamicModel.statetype.equals("2")) {//视频
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                videoUrl = taDynamicModel.mediaaddress;
            } else if (!TextUtils.isEmpty(taDynamicModel.statetype) && taDynamicModel.statetype.equals("1")) {//图文
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.GONE);
                //设置url
                GlideProxy.getInstance().loadNetImage(this, taDynamicModel.mediaaddress, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, iv_video_frame);
            } else {//文字
                videoBody.setVisibility(View.GONE);
            }
        } else {
            rv_title.setVisibility(View.GONE);
        }
    }

    /**
     * Starts empty, so the frame click does nothing until a video post has been loaded.
     */
    private String videoUrl = "";

    /**
     * Shows the number and adds one to the shared counter, which moves it off the 0, 4 or 8 value
     * that allowed the query.
     */
    @Override
    public void getPhoneSuc(String phone) {
        showNotPhoneNote(phone);
        AbSharedUtil.putInt(YouYuanTaDynamicActivity.this, "get_contact_count", AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "get_contact_count") + 1);
    }

    /**
     * Shows the same text as the throttled path but leaves the counter unchanged, so the next tap
     * queries again.
     */
    @Override
    public void getPhoneFail() {
        Toast.makeText(this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void greetSuccess(String s) {
    }

    /**
     * A null number shows the privacy message. Otherwise the raw string is the whole message,
     * while the QQ and WeChat variants add a prefix.
     */
    private void showNotPhoneNote(String phoneNo) {
        String str = phoneNo;
        if (phoneNo == null)
            str = "对不起用户设置保密。";
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(str)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 显示QQ查询页面
     */
    private void showNotQQNote(String qqNo) {
        String str = qqNo;
        if (qqNo == null)
            str = "对不起用户设置保密。";
        else
            str = "对方的号码是" + qqNo;
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(str)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();


    }

    private void showNotWchatNote(String wchatNo) {
        String str = wchatNo;
        if (wchatNo == null)
            str = "对不起用户设置保密。";
        else
            str = "对方的微信号是" + wchatNo;
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(str)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Starts the action write on a background thread and opens VIPActivity at once, without
     * waiting for the write.
     */
    private void jumpVip(String vip_type) {
        addAction(vip_type);
        startActivity(new Intent(YouYuanTaDynamicActivity.this, VIPActivity.class));
        MobclickAgent.onEvent(YouYuanTaDynamicActivity.this, "026");
    }

    /**
     * Each call opens its own UserActionDb on a new thread and closes it after one insert, which
     * keeps the database write off the main thread. The row holds the stored login_account, the
     * given description, three empty strings, and the current time in both timestamp fields.
     */
    private void addAction(final String des) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserActionDb db = new UserActionDb(YouYuanTaDynamicActivity.this);
                db.addAction(new UserActionBean(AbSharedUtil.getString(YouYuanTaDynamicActivity.this, "login_account")
                        , des
                        , ""
                        , ""
                        , ""
                        , String.valueOf(System.currentTimeMillis())
                        , String.valueOf(System.currentTimeMillis())));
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
    }

    private void showNotVIPNote(String text1) {
        // The event is logged before the dialog is built, so it counts every time the dialog is
        // shown, including ones the user dismisses.
        MobclickAgent.onEvent(this, "019");
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("温馨提示")
                .setMessage(text1)
                .setNegativeButton("继续忍着", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(YouYuanTaDynamicActivity.this, VIPActivity.class));
                    }
                })
                .create().show();
    }

    /**
     * 包月
     */
    private void showMessage(String text1) {
        // In this dialog the negative button only closes it, and the positive button opens
        // Goods1Activity.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("温馨提示")
                .setMessage(text1)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续开通包月聊天", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(YouYuanTaDynamicActivity.this, Goods1Activity.class));
                    }
                })
                .create().show();

    }

    /**
     * 他人头像URL后缀处理
     */
    public static String urlZoomReplace1(String url) {
        String[] split = url.split("/");
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if (i == 2) {
                builder.append("img.example" + "/");
            } else {
                builder.append(split[i] + "/");
            }
        }
        // Every piece was followed by "/", so the last slash is removed before the suffix is
        // added.
        builder.deleteCharAt(builder.length() - 1).append("?x-oss-process=style/style_touxiang");
        return builder.toString();
    }

    /**
     * VIP users open AdActivity with avatarUrlList as the "pic" extra; the cast requires that list
     * to be an ArrayList. Other users get the privacy VIP dialog.
     */
    ImageView.OnClickListener img_listener = new ImageView.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AbSharedUtil.getInt(YouYuanTaDynamicActivity.this, "has_vip") == 1) {
                Intent it = new Intent();
                it.setClass(context, AdActivity.class);
                it.putStringArrayListExtra("pic", (ArrayList<String>) avatarUrlList);
                startActivity(it);
            } else {
                MyVipDialogShow("该用户设置了隐私，您暂时无法查看，升级VIP后可以查看并获取更多信息.");
            }
        }
    };

    private void MyVipDialogShow(String text) {
        // Builds a new MyDialog on each call and overwrites the dialog field. The go_vip and
        // go_cloes buttons both go to the shared listener.
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mydialog)
                .heightDimenRes(R.dimen.dialog_loginerror_height)//这里自己设置dialog的高,自定义
                .widthDimenRes(R.dimen.dialog_loginerror_width)
                .style(R.style.myDialog)//设置dialog的主题
                .addTextViewChar(R.id.mydialog_tv, text)
                .addViewOnclick(R.id.go_vip, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }

    private void MyMonthDialogShow(String text) {
        // Works like MyVipDialogShow but uses the monthly layout, whose go_baoyue button opens
        // Goods1Activity.
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mymonthdialog)
                .heightDimenRes(R.dimen.dialog_loginerror_height)//这里自己设置dialog的高,自定义
                .widthDimenRes(R.dimen.dialog_loginerror_width)
                .style(R.style.myDialog)//设置dialog的主题
                .addTextViewChar(R.id.mydialog_tv, text)
                .addViewOnclick(R.id.go_baoyue, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }

    /**
     * Shared by both dialogs. Switching on the view id works because each layout wires only its
     * own action button plus go_cloes. Only go_cloes dismisses; the VIP and monthly actions start
     * their activity and leave the dialog open.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.go_cloes:
                    dialog.dismiss();
                    break;
                case R.id.go_vip:
                    StatService.onEvent(context, "TAVIP", "pass", 1);
                    startActivity(new Intent(YouYuanTaDynamicActivity.this, VIPActivity.class));
                    break;
                case R.id.go_baoyue:
                    StatService.onEvent(context, "TABAOYUE", "pass", 1);
                    startActivity(new Intent(YouYuanTaDynamicActivity.this, Goods1Activity.class));
                    break;
                default:
                    break;
            }
        }
    };
}
