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
import com.orhanobut.logger.Logger;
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

public class TaDynamicThreeActivity extends AbActivity implements TaView {

    TextView titleTv;
    FrameLayout title_layout;//标题栏的Layout
    TextView commonTitleBackId;//标题栏的返回
    TextView commonTitleSureId;//标题栏的信息按钮


    Banner gc_id;
    FrameLayout head_layout;
    TextView tvInfo1;
    TextView tv_name_new;
    TextView tv_wexin_label;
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

    LinearLayout rv_title;//标题内容布局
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


    String[] weixinNumbers = {"wx_demo_001", "wx_demo_002", "wx_demo_003", "wx_demo_004", "wx_demo_005", "wx_demo_006", "wx_demo_007", "wx_demo_008",
            "wx_demo_009", "wx_demo_010", "wx_demo_011", "wx_demo_012", "wx_demo_013", "wx_demo_014", "wx_demo_015", "wx_demo_016",
            "wx_demo_017", "wx_demo_018", "wx_demo_019", "wx_demo_020", "wx_demo_021", "wx_demo_022", "wx_demo_023", "wx_demo_024",
            "wx_demo_025", "wx_demo_026", "wx_demo_027", "wx_demo_028", "wx_demo_029", "wx_demo_030", "wx_demo_031", "wx_demo_032",
            "wx_demo_033", "wx_demo_034", "wx_demo_035", "wx_demo_036", "wx_demo_037", "wx_demo_038", "wx_demo_039", "wx_demo_040",
            "wx_demo_041", "wx_demo_042", "wx_demo_043", "wx_demo_044", "wx_demo_045", "wx_demo_046", "wx_demo_047", "wx_demo_048",
            "wx_demo_049", "wx_demo_050", "wx_demo_051", "wx_demo_052", "wx_demo_053", "wx_demo_054", "wx_demo_055", "wx_demo_056",
            "wx_demo_057", "wx_demo_058", "wx_demo_059", "wx_demo_016", "wx_demo_061", "wx_demo_062", "wx_demo_063", "wx_demo_034",
            "wx_demo_065", "wx_demo_066", "wx_demo_067", "wx_demo_039", "wx_demo_039", "wx_demo_070", "wx_demo_071", "wx_demo_072", "wx_demo_073",
            "wx_demo_074", "wx_demo_075", "wx_demo_076", "wx_demo_077", "wx_demo_078", "wx_demo_079", "wx_demo_080", "wx_demo_081",
            "wx_demo_082", "wx_demo_083", "wx_demo_084", "wx_demo_085", "wx_demo_086", "wx_demo_087", "wx_demo_088", "wx_demo_089",
            "wx_demo_090", "wx_demo_091", "wx_demo_092", "wx_demo_093", "wx_demo_094", "wx_demo_095", "wx_demo_096", "wx_demo_097",
            "wx_demo_098", "wx_demo_099", "wx_demo_100", "wx_demo_101", "wx_demo_102", "wx_demo_103", "wx_demo_104", "wx_demo_105",
            "wx_demo_106", "wx_demo_107", "wx_demo_108", "wx_demo_109", "wx_demo_110", "wx_demo_111", "wx_demo_112", "wx_demo_113", "wx_demo_114"};


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.go_cloes:
                    dialog.dismiss();
                    break;
                case R.id.go_vip:
                    startActivity(new Intent(TaDynamicThreeActivity.this, VIPActivity.class));
                    break;
                case R.id.go_baoyue:
                    startActivity(new Intent(TaDynamicThreeActivity.this, Goods1Activity.class));
                    break;
            }
        }
    };
    boolean goLetter = false;
    boolean hasRecommend = false;
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideProxy.getInstance().loadNet1Image(TaDynamicThreeActivity.this, "" + path, R.drawable.chat_head_img_default,
                    R.drawable.chat_head_img_default, imageView);
        }

    }

    PersonBean bean;
    String id;
    String weixinhao;
    String weixinshow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_dynamic_three);
        taPresenter = new TaPresenter().addTaskListener(this);
        initView();
        initData();
    }

    private void initView() {
        StatService.setDebugOn(true);

        //设置标题栏
        titleTv = (TextView) findViewById(R.id.title_tv);//标题名称
        title_layout = (FrameLayout) findViewById(R.id.title_layout);//栏目主标题的布局内容
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);//返回
        commonTitleSureId = (TextView) findViewById(R.id.common_title_sure_id);

        gc_id = (Banner) findViewById(R.id.gc_id);
        head_layout = (FrameLayout) findViewById(R.id.head_layout);
        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);

        tv_name_new = (TextView) findViewById(R.id.tv_name_new);
        tv_wexin_label = (TextView) findViewById(R.id.tv_wexin_label);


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

        gallery_num = (TextView) findViewById(R.id.gallery_num);
        //标题视频和简介
        rv_title = (LinearLayout) findViewById(R.id.rv_title);
        //简介
        tv_content = (ExpandTextView) findViewById(R.id.tv_content);

        iv_video_frame = (ImageView) findViewById(R.id.iv_video_frame);//视频缩略图
        videoBody = (FrameLayout) findViewById(R.id.videoBody);//提示视频内容布局
        playIv = (ImageView) findViewById(R.id.iv_video_play);//播放按钮

        ziliao_line1 = (TextView) findViewById(R.id.ziliao_line1);
        ziliao_line2 = (TextView) findViewById(R.id.ziliao_line2);
        ziliao_line3 = (TextView) findViewById(R.id.ziliao_line3);
        ziliao_line4 = (TextView) findViewById(R.id.ziliao_line4);
        ziliao_more = (TextView) findViewById(R.id.ziliao_more);
        ziliao_line5 = (TextView) findViewById(R.id.ziliao_line5);
        ziliao_line6 = (TextView) findViewById(R.id.ziliao_line6);
        ziliao_line7 = (TextView) findViewById(R.id.ziliao_line7);
        ziliao_line8 = (TextView) findViewById(R.id.ziliao_line8);
        ziliao_line10 = (TextView) findViewById(R.id.ziliao_line10);
        ziliao_line11 = (TextView) findViewById(R.id.ziliao_line11);
        ziliao_line12 = (TextView) findViewById(R.id.ziliao_line12);
        ziliao_line13 = (TextView) findViewById(R.id.ziliao_line13);
        ziliao_line14 = (TextView) findViewById(R.id.ziliao_line14);
        ziliao_line15 = (TextView) findViewById(R.id.ziliao_line15);
        ziliao_line16 = (TextView) findViewById(R.id.ziliao_line16);
        ziliao_line17 = (TextView) findViewById(R.id.ziliao_line17);

        ziliao_line9 = (TextView) findViewById(R.id.ziliao_line9);
        ziliao_line18 = (TextView) findViewById(R.id.ziliao_line18);
        ziliao_line19 = (TextView) findViewById(R.id.ziliao_line19);
        ziliao_line20 = (TextView) findViewById(R.id.ziliao_line20);
        ziliao_line21 = (TextView) findViewById(R.id.ziliao_line21);
        ziliao_line22 = (TextView) findViewById(R.id.ziliao_line22);
        ziliao_line23 = (TextView) findViewById(R.id.ziliao_line23);

        ziliao_ll1 = findViewById(R.id.ziliao_ll1);
        ziliao_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(ziliao_ll1.getVisibility() == View.GONE){
                    ziliao_ll1.setVisibility(View.VISIBLE);
                    ziliao_more.setBackgroundResource(R.drawable.btn_mores);
                } else {
                    ziliao_ll1.setVisibility(View.GONE);
                    ziliao_more.setBackgroundResource(R.drawable.btn_more);
                }
            }
        });

    }


    TaPresenter taPresenter;
    MyDialog dialog;
    int randomIndex = 0;

    private void initData() {
        randomIndex = new Random().nextInt(111);

        id = getIntent().getExtras().getString("id");

        taPresenter.getUserInfo("" + id);

        goLetter = getIntent().getExtras().getBoolean("goLetter");

        RecentDB db = new RecentDB(this);
        RecentItem item = db.getRecent(Integer.parseInt(id));
        if (item != null) {
            goLetter = true;
        }

        hasRecommend = getIntent().getExtras().getBoolean("hasRecommend");

        if (goLetter) {
            btnGreet1.setBackgroundResource(R.drawable.btn_chat);
        } else {
            if (!goLetter && hasRecommend) {
                Logger.e("1");
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
            } else {
                Logger.e("2");
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos);
            }
        }

        //设置toolbar
        title_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        dynamicId = getIntent().getExtras().getString("dynamicId");
        if (!TextUtils.isEmpty(dynamicId) && !"null".equals(dynamicId)) {
            taPresenter.getDynamicsAbout("" + id, dynamicId);
        }

        btnGreet1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (goLetter) {
                    if (bean != null) {
                        ChatActivity.launch(TaDynamicThreeActivity.this, id, bean.getNickname(), bean.getAvatar());
                        finish();
                    } else {
                        taPresenter.getUserInfo(id);
                    }
                } else {
                    if (bean != null) {
                        if (bean.isNoticed()) {
                            btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
                            Toast.makeText(TaDynamicThreeActivity.this, "请耐心等待对方回复", Toast.LENGTH_SHORT).show();
                        } else {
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
                StatService.onEvent(TaDynamicThreeActivity.this, "TelFare", "pass", 1);

                if (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    switch (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "get_contact_count")) {
                        case 0:
                            taPresenter.getVipphone("" + id, "1");//qq
                            break;
                        case 4:
                            taPresenter.getVipphone("" + id, "1");
                            break;
                        case 8:
                            taPresenter.getVipphone("" + id, "1");
                            break;
                        default:
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaDynamicThreeActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicThreeActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicThreeActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                            break;
                    }
                    MobclickAgent.onEvent(TaDynamicThreeActivity.this, "026");
                }
            }
        });

        trPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(TaDynamicThreeActivity.this, "TelFare", "pass", 1);

                if (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    switch (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "get_contact_count")) {
                        case 0:
                            taPresenter.getVipphone("" + id, "2");//mobile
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
                                    Toast.makeText(TaDynamicThreeActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicThreeActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicThreeActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);
                            break;
                    }
                    MobclickAgent.onEvent(TaDynamicThreeActivity.this, "026");
                }
            }
        });

        SharedPreferences share = getSharedPreferences("weixinhao", MODE_PRIVATE);
        weixinhao = share.getString(id, "0");
        if (weixinhao.equals("0")) {
            SharedPreferences share1 = getSharedPreferences("weixinhao", MODE_PRIVATE);
            SharedPreferences.Editor edit = share1.edit();
            edit.putString(id, weixinNumbers[randomIndex]);
            edit.commit();
            weixinshow = weixinNumbers[randomIndex];
        } else {
            weixinshow = weixinhao;
        }

        if (AbSharedUtil.getInt(this, "has_vip") != 1){
            tv_wexin_label.setText("  " + weixinshow.substring(0, 3)+ "****");
        } else {
            tv_wexin_label.setText("  " + weixinshow);
        }

        tv_wexin_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "has_vip") != 1) {
                    MyVipDialogShow("微信号:" + weixinshow.substring(0, 3)+ "**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                } else {
                    MyMonthDialogShow("微信号为" + weixinshow + ",您想要和女用户无限畅聊么?开通畅聊包吧!");
                }
            }

        });


        trWeixin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StatService.onEvent(TaDynamicThreeActivity.this, "TelFare", "pass", 1);


                if (AbSharedUtil.getInt(TaDynamicThreeActivity.this, "has_vip") != 1) {
                    MyVipDialogShow("微信号:" + weixinshow.substring(0, 3)+ "**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                } else {
                    MyMonthDialogShow("微信号为" + weixinshow + ",您想要和女用户无限畅聊么?开通畅聊包吧!");
                }
            }
        });

        imgurls = new ArrayList<>();

        //动态
        rv_title.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TaListActivity.launch(TaDynamicThreeActivity.this, "" + id);
            }
        });
        iv_video_frame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(videoUrl);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                }
            }
        });//视频
    }

    private void MyVipDialogShow(String content) {
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mydialog)
                .heightDimenRes(R.dimen.dialog_loginerror_height)
                .widthDimenRes(R.dimen.dialog_loginerror_width)
                .style(R.style.myDialog)
                .addTextViewChar(R.id.mydialog_tv, content)
                .addViewOnclick(R.id.go_vip, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }
    private void MyMonthDialogShow(String content) {
        dialog = new MyDialog.Builder(this)
                .cancelTouchout(false)
                .view(R.layout.mymonthdialog)
                .heightDimenRes(R.dimen.dialog_loginerror_height)
                .widthDimenRes(R.dimen.dialog_loginerror_width)
                .style(R.style.myDialog)
                .addTextViewChar(R.id.mydialog_tv, content)
                .addViewOnclick(R.id.go_baoyue, listener)
                .addViewOnclick(R.id.go_cloes, listener)
                .build();
        dialog.show();
    }

    String dynamicId = "";

    @Override
    public void setData(PersonBean bean) {
        this.bean = bean;
        if (goLetter) {
            btnGreet1.setBackgroundResource(R.drawable.btn_chat);
        } else {
            btnGreet1.setTag(bean.isNoticed());
            if (hasRecommend) {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
            } else {
                btnGreet1.setBackgroundResource(R.drawable.btn_hellos);
            }
        }

        //昵称
        tv_name_new.setText(bean.getNickname());
        String temp1;
        String age = bean.getAge();
        age = TextUtils.isEmpty(age) ? "保密" : age;
        age = age.equals("保密") ? "保密" : age + "岁";
        temp1 = age;

        String height = bean.getHeight();
        height = TextUtils.isEmpty(height) ? "保密" : height;
        temp1 = height.equals("保密") ? temp1 : temp1 + "|" + height + "cm";

        String rank = bean.getGraduate();
        rank = TextUtils.isEmpty(rank) ? "" : rank;
        temp1 = rank.equals("") ? temp1 : temp1 + "|" + rank;
        tvInfo1.setText(age);
        tvInfo1.setVisibility(View.VISIBLE);


        AbSharedUtil.getString(TaDynamicThreeActivity.this, "city");
        tvInfo2.setText(TextUtils.isEmpty(bean.getSign()) ? "该mm的内心独白，跟她皮肤一样的白~~" : bean.getSign());

        //主要简介内容
        ziliao_line1.setText("职业:" + (TextUtils.isEmpty(bean.getJob()) ? "保密" : bean.getJob()));
        ziliao_line2.setText("收入:" + (TextUtils.isEmpty(bean.getIncome()) ? "保密" : bean.getIncome()));
        ziliao_line3.setText("血型:" + (TextUtils.isEmpty(bean.getBlood()) ? "保密" : bean.getBlood()));
        ziliao_line4.setText("身高:" + (TextUtils.isEmpty(bean.getHeight()) ? "保密" : bean.getHeight() + "cm"));
        ziliao_line5.setText("体重:" + (TextUtils.isEmpty(bean.getWeight()) ? "保密" : bean.getWeight() + "kg"));
        ziliao_line6.setText("星座:" + (TextUtils.isEmpty(bean.getAstro()) ? "保密" : bean.getAstro()));
        ziliao_line7.setText("婚嫁状况:" + (TextUtils.isEmpty(bean.getMarry()) ? "保密" : bean.getMarry()));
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
        ziliao_line19.setText("身高:"+(TextUtils.isEmpty(bean.getTa_height()) ? "保密" : bean.getTa_height()));
        ziliao_line20.setText("居住地:" + (TextUtils.isEmpty(bean.getTa_address()) ? "保密" : bean.getTa_address()));
        ziliao_line21.setText("年龄范围:" + (TextUtils.isEmpty(bean.getTa_age()) ? "保密" : bean.getTa_age()));
        ziliao_line22.setText("最低学历:" + (TextUtils.isEmpty(bean.getTa_graduate()) ? "保密" : bean.getTa_graduate()));



        if (!TextUtils.isEmpty(bean.dynamicId) && (TextUtils.isEmpty(dynamicId) || "null".equals(dynamicId))) {
            dynamicId = bean.dynamicId;
            taPresenter.getDynamicsAbout("" + id, bean.dynamicId);
        }
    }

    public static String areaFormat(String area) {
        if (TextUtils.isEmpty(area)) {
            return "中国";
        }
        String[] parts = area.split("-");
        String s = parts[parts.length - 1];
        return s.replace("省", "").replace("市", "").replace("区", "");
    }

    private ArrayList<String> imgurls;

    @Override
    public void setAvatarList(List<String> datas) {
        imgurls.clear();
        imgurls.addAll(datas);
        if (datas != null && datas.size() > 0) {
            updateGCView((ArrayList) datas);
        } else {
            imgurls.add(bean.getAvatar());
            updateGCView(imgurls);
        }
    }

    private void updateGCView(final ArrayList<String> urls) {
        gc_id.setImageLoader(new GlideImageLoader());
        gc_id.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
        gc_id.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置不循环
        gc_id.isAutoPlay(false);
        gc_id.start();
        gallery_num.setVisibility(View.VISIBLE);
        gallery_num.setText("1" + "/" + urls.size());
    }

    @Override
    public void setContact(int type, String contact) {
        switch (type) {
            case 1://qq
                showNotQQNote(contact);
                break;
            case 2://mobile
                showNotPhoneNote(contact);
                break;
            case 3://wchat
                showNotWchatNote(contact);
                break;
        }
    }

    private String videoUrl = "";

    @Override
    public void loadTaDynamicModel(final TaDynamicModel taDynamicModel) {
        if (taDynamicModel != null && taDynamicModel.isSuc()) {
            rv_title.setVisibility(View.VISIBLE);
            tv_content.setText(taDynamicModel.textcontent);
            //判断动态类型
            if (!TextUtils.isEmpty(taDynamicModel.statetype) && taDynamicModel.statetype.equals("2")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                videoUrl = taDynamicModel.mediaaddress;
            } else if (!TextUtils.isEmpty(taDynamicModel.statetype) && taDynamicModel.statetype.equals("1")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.GONE);
                //显示缩略图
                GlideProxy.getInstance().loadNetImage(this,
                        taDynamicModel.mediaaddress,
                        R.drawable.chat_head_img_default,
                        R.drawable.chat_head_img_default,
                        iv_video_frame);
            } else {
                videoBody.setVisibility(View.GONE);
            }
        } else {
            rv_title.setVisibility(View.GONE);
        }
    }


    @Override
    public void getPhoneSuc(String vipphone) {
        showNotPhoneNote(vipphone);
        AbSharedUtil.putInt(TaDynamicThreeActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicThreeActivity.this, "get_contact_count") + 1);
    }

    @Override
    public void getPhoneFail() {
        Toast.makeText(this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void greetSuccess(String statusDes) {
        btnGreet1.setBackgroundResource(R.drawable.btn_hellos_n);
    }

    //公共部分 显示qq
    private void showNotQQNote(String qq) {
        String temp = "";
        if (qq == null) {
            temp = "对不起用户设置保密。";
        } else {
            temp = "对方的号码是" + qq;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(TaDynamicThreeActivity.this);
        builder.setMessage(temp)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showNotPhoneNote(String mobile) {
        String temp = "";
        if (mobile == null) {
            temp = "对不起用户设置保密。";
        } else {
            temp = mobile;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(TaDynamicThreeActivity.this);
        builder.setMessage(temp)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showNotWchatNote(String wchat) {
        String temp = "";
        if (wchat == null) {
            temp = "对不起用户设置保密。";
        } else {
            temp = "对方的微信号是" + wchat;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(TaDynamicThreeActivity.this);
        builder.setMessage(temp)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void jumpVip(final String channelId) {
        addAction(channelId);
        startActivity(new Intent(this, VIPActivity.class));
        MobclickAgent.onEvent(this, "026");
    }

    private void addAction(final String channelId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserActionDb dbUtil = new UserActionDb(TaDynamicThreeActivity.this);
                UserActionBean bean = new UserActionBean(AbSharedUtil.getString(TaDynamicThreeActivity.this, "login_account"), channelId, "", "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
                dbUtil.addAction(bean);
                dbUtil.close();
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
        if (gc_id != null) {
            gc_id = null;
        }
    }

}
