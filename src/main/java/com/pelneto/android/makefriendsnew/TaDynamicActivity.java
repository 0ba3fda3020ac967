package com.pelneto.android.makefriendsnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

public class TaDynamicActivity extends AbActivity implements TaView {

    TextView btnGreet1;
    TableRow btnBuy1,btnBuy2,btnBuy3,trPhone,trQq,trWeixin;
    TextView btnBottom1, btnBottom2;
    TextView tvInfo1, tvInfo2, tvArea, tvAuth1, tvAuth2, tvAuth3;

    TextView tvD1, tvD2, tvD3, tvD4, tvDh4, tvD5, tvD6, tvD7, tvD8, tvD9, tvD10, tvD11, tvD12, tvD13, tvD14, tvD15, tvD16, tvD17, tvD18,tvDWeixin;
    TextView tvD19, tvD20, tvD21, tvD22, tvD23;

    TextView commonTitleBackId, commonTitleSureId, titleTv;
    FrameLayout videoBody, title_layout;

    Banner gc_id;
    FrameLayout head_layout;
    boolean goLetter = false;
    boolean hasRecommend = false;
    String dynamicId = "";

    PersonBean bean;
    String id;
    TaPresenter taPresenter;

    private ArrayList<String> urls;
    TextView gallery_num;
    private String videoUrl = "";
    ExpandTextView tv_content;
    ImageView iv_video_frame, playIv;
    LinearLayout rv_title;

    String[] wechatIds={ "user001", "user002", "user003", "user004", "user005", "user006", "user007", "user008", "user009", "user010", "user011", "user012", "user013", "user014", "user015", "user016", "user017", "user018", "user019", "user020", "user021", "user022", "user023", "user024", "user025", "user026", "user027", "user028", "user029", "user030", "user031", "user032", "user033", "user034", "user035", "user036", "user037", "user038", "user039", "user040", "user041", "user042", "user043", "user044", "user045", "user046", "user047", "user048", "user049", "user050", "user051", "user052", "user053", "user054", "user055", "user056", "user057", "user058", "user059", "user016", "user061", "user062", "user063", "user034", "user065", "user066", "user067", "user039", "user039", "user070", "user071", "user072", "user073", "user074", "user075", "user076", "user077", "user078", "user079", "user080", "user081", "user082", "user083", "user084", "user085", "user086", "user087", "user088", "user089", "user090", "user091", "user092", "user093", "user094", "user095", "user096", "user097", "user098", "user099", "user100", "user101", "user102", "user103", "user104", "user105", "user106", "user107", "user108", "user109", "user110", "user111", "user112", "user113", "user114"};
    int randomIndex=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_dynamic);
        taPresenter = new TaPresenter().addTaskListener(this);
        initView();
        initData();
    }

    private void initView() {
        StatService.setDebugOn(true);
        titleTv = (TextView) findViewById(R.id.title_tv);
        title_layout = (FrameLayout) findViewById(R.id.title_layout);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        commonTitleSureId = (TextView) findViewById(R.id.common_title_sure_id);
        gc_id = (Banner) findViewById(R.id.gc_id);
        head_layout = (FrameLayout) findViewById(R.id.head_layout);

        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAuth1 = (TextView) findViewById(R.id.tv_auth_1);
        tvAuth2 = (TextView) findViewById(R.id.tv_auth_2);
        tvAuth3 = (TextView) findViewById(R.id.tv_auth_3);
        tvInfo2 = (TextView) findViewById(R.id.tv_info_2);
        tvD17 = (TextView) findViewById(R.id.tv_d_17);
        trQq=(TableRow)findViewById(R.id.tr_qq);
        tvD18 = (TextView) findViewById(R.id.tv_d_18);
        trPhone=(TableRow) findViewById(R.id.tr_phone);
        trWeixin=(TableRow)findViewById(R.id.tr_weixin);
        tvDWeixin=(TextView) findViewById(R.id.tv_d_weixin);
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
        rv_title = (LinearLayout) findViewById(R.id.rv_title);
        tv_content = (ExpandTextView) findViewById(R.id.tv_content);
        iv_video_frame = (ImageView) findViewById(R.id.iv_video_frame);
        videoBody = (FrameLayout) findViewById(R.id.videoBody);
        playIv = (ImageView) findViewById(R.id.iv_video_play);
    }

    private void initData() {
        Random rand=new Random();
        randomIndex=rand.nextInt(111);
        titleTv.setText("用户中心");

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
            btnGreet1.setText("去聊天");
            btnGreet1.setBackgroundResource(R.drawable.btn_press);
            btnGreet1.setTextColor(Color.WHITE);
        } else if (!goLetter && hasRecommend) {
            btnGreet1.setText("已打招呼");
            btnGreet1.setBackgroundResource(R.drawable.btn_unpress);
            btnGreet1.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            btnGreet1.setText("打招呼");
            btnGreet1.setBackgroundResource(R.drawable.btn_press);
            btnGreet1.setTextColor(getResources().getColor(R.color.white));
        }
        title_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);

        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                TaDynamicActivity.this.finish();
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
                        ChatActivity.launch(TaDynamicActivity.this, id, bean.getNickname(), bean.getAvatar());
                        finish();
                    } else {
                        taPresenter.getUserInfo(id);
                    }
                } else {


                    if(bean != null){
                        if (bean.isNoticed()) {
                            Toast.makeText(TaDynamicActivity.this, "请耐心等待对方回复",Toast.LENGTH_SHORT).show();
                        } else {
                            bean.setNoticed(true);
                            btnGreet1.setText("已打招呼");
                            btnGreet1.setBackgroundResource(R.drawable.btn_unpress);
                            btnGreet1.setTextColor(getResources().getColor(R.color.main_color));

                            taPresenter.getGreet("" + id, false);
                            taPresenter.seduce(AbSharedUtil.getString(TaDynamicActivity.this, "login_account"), id, "0");
                        }
                    }

                }//end else
            }
        });//end btnGreet1 onClickListener

        btnBottom1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        btnBottom2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                taPresenter.getBlackInfo("" + id);
            }
        });
        trQq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {


                StatService.onEvent(TaDynamicActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(TaDynamicActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    switch (AbSharedUtil.getInt(TaDynamicActivity.this, "get_contact_count")) {
                        case 0:
                            //只qq
                            taPresenter.getVipphone(""+id,"1");
                            break;
                        case 4:
                            //只qq
                            taPresenter.getVipphone(""+id,"1");
                            break;
                        case 8:
                            //只qq
                            taPresenter.getVipphone(""+id,"1");
                            break;
                        default:
                            //显示
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaDynamicActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);

                            break;

                    }

                    MobclickAgent.onEvent(TaDynamicActivity.this,"026");
                }


            }
        });
        trPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                StatService.onEvent(TaDynamicActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(TaDynamicActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    switch (AbSharedUtil.getInt(TaDynamicActivity.this, "get_contact_count")) {
                        case 0:
                            //只phone
                            taPresenter.getVipphone(""+id,"2");
                            break;
                        case 4:
                            //只phone
                            taPresenter.getVipphone(""+id,"2");
                            break;
                        case 8:
                            //只phone
                            taPresenter.getVipphone(""+id,"2");
                            break;
                        default:
                            //显示
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaDynamicActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    AbSharedUtil.putInt(TaDynamicActivity.this, "get_contact_count", AbSharedUtil.getInt(TaDynamicActivity.this, "get_contact_count") + 1);
                                }
                            }, 500);

                            break;

                    }

                    MobclickAgent.onEvent(TaDynamicActivity.this,"026");
                }


            }
        });
        trWeixin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                StatService.onEvent(TaDynamicActivity.this, "TelFare", "pass", 1);
                if (AbSharedUtil.getInt(TaDynamicActivity.this, "has_vip") != 1) {
                    jumpVip("15");
                } else {
                    showNotVIPNote("微信号:"+wechatIds[randomIndex].substring(0,3)+"**** 升级VIP,查看任意MM的联系方式,今晚就约!");
                }

            }
        });

        urls = new ArrayList<>();
        rv_title.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TaListActivity.launch(TaDynamicActivity.this, "" + id);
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
        });

    }

    @Override
    public void setData(PersonBean bean) {
        this.bean = bean;
        if (goLetter) {
            btnGreet1.setText("去聊天");
        } else {
            btnGreet1.setTag(bean.isNoticed());
            if (bean.isNoticed()) {
                btnGreet1.setText("已打招呼");
            } else {
                btnGreet1.setText("打招呼");
            }
        }

        titleTv.setText(bean.getNickname());

        String age = bean.getAge();
        age = TextUtils.isEmpty(age) ? "保密" : age;
        age = age.equals("保密") ? "保密" : age + "岁";

        String height = bean.getHeight();
        height = TextUtils.isEmpty(height) ? "保密" : height;
        height = height.equals("保密") ? "保密" : height + "cm";

        String education = bean.getGraduate();
        education = TextUtils.isEmpty(education) ? "保密" : bean.getGraduate();

        tvInfo1.setText(age);
        tvInfo1.setVisibility(View.VISIBLE);

        String address = AbSharedUtil.getString(this, "city");

        tvArea.setText(areaFormat(address));

        tvInfo2.setText(TextUtils.isEmpty(bean.getSign()) ? "该mm的内心独白，跟她皮肤一样的白~~" : bean.getSign());

        tvD1.setText(TextUtils.isEmpty(bean.getJob()) ? "保密" : bean.getJob());
        tvD2.setText(TextUtils.isEmpty(bean.getIncome()) ? "保密" : bean.getIncome());
        tvD3.setText(TextUtils.isEmpty(bean.getBlood()) ? "保密" : bean.getBlood());
        tvD4.setText(TextUtils.isEmpty(bean.getWeight()) ? "保密" : bean.getWeight() + "kg");
        tvDh4.setText(TextUtils.isEmpty(bean.getHeight()) ? "保密" : bean.getHeight() + "cm");
        tvD5.setText(TextUtils.isEmpty(bean.getAstro()) ? "保密" : bean.getAstro());
        tvD6.setText(TextUtils.isEmpty(bean.getMarry()) ? "保密" : bean.getMarry());
        tvD7.setText(TextUtils.isEmpty(bean.getHouse()) ? "保密" : bean.getHouse());
        tvD8.setText(TextUtils.isEmpty(bean.getCar()) ? "保密" : bean.getCar());
        tvD9.setText(TextUtils.isEmpty(bean.getPos()) ? "保密" : bean.getPos());
        tvD10.setText(TextUtils.isEmpty(bean.getLovetype()) ? "保密" : bean.getLovetype());
        tvD11.setText(TextUtils.isEmpty(bean.getDistance()) ? "保密" : bean.getDistance());
        tvD12.setText(TextUtils.isEmpty(bean.getChild()) ? "保密" : bean.getChild());
        tvD13.setText(TextUtils.isEmpty(bean.getLivetog()) ? "保密" : bean.getLivetog());
        tvD14.setText(TextUtils.isEmpty(bean.getWithparent()) ? "保密" : bean.getWithparent());
        tvD15.setText(TextUtils.isEmpty(bean.getHobby()) ? "保密" : bean.getHobby());
        tvD16.setText(TextUtils.isEmpty(bean.getPersonality()) ? "保密" : bean.getPersonality());
        tvD19.setText(TextUtils.isEmpty(bean.getTa_address()) ? "保密" : bean.getTa_address());
        tvD20.setText(TextUtils.isEmpty(bean.getTa_age()) ? "保密" : bean.getTa_age());
        tvD21.setText(TextUtils.isEmpty(bean.getTa_income()) ? "保密" : bean.getTa_income());
        tvD22.setText(TextUtils.isEmpty(bean.getTa_height()) ? "保密" : bean.getTa_height());
        tvD23.setText(TextUtils.isEmpty(bean.getTa_graduate()) ? "保密" : bean.getTa_graduate());

        if (!TextUtils.isEmpty(bean.dynamicId) && (TextUtils.isEmpty(dynamicId) || "null".equals(dynamicId))) {
            dynamicId = bean.dynamicId;
            taPresenter.getDynamicsAbout("" + id, bean.dynamicId);
        }

    }

    public static String areaFormat(String address) {
        String area;
        if (TextUtils.isEmpty(address)) {
            area = "中国";
        } else {
            String[] split = address.split("-");
            area = split[split.length - 1].replace("省", "").replace("市", "").replace("区", "");
        }
        return area;
    }

    @Override
    public void setAvatarList(List<String> avatarList) {
        urls.clear();
        urls.addAll(avatarList);
        if (avatarList != null && avatarList.size() > 0) {
            updateGCView((ArrayList<String>) avatarList);
        } else {
            this.urls.add(this.bean.getAvatar());
            updateGCView(urls);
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
                if (position > urls.size()) {
                    position = 1;
                }
                gallery_num.setText(position + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gc_id.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    position--;
                    if (position < 0) {
                        position = 0;
                    }
                    Uri uri = Uri.parse(urls.get(position));
                    intent.setDataAndType(uri, "image/*");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gc_id.setImages(urls);
        gc_id.setBannerStyle(BannerConfig.NUM_INDICATOR_TITLE);
        gc_id.isAutoPlay(false);
        gc_id.start();
        gallery_num.setVisibility(View.VISIBLE);
        gallery_num.setText("1/" + urls.size());
    }

    @Override
    public void setContact(int type, String msg) {
        //1.qq     2.phone     3.weichat
        switch (type) {
            case 1:
                showNotQQNote(msg);
                break;
            case 2:
                showNotPhoneNote(msg);
                break;
            case 3:
                showNotWchatNote(msg);
                break;
        }
    }

    @Override
    public void loadTaDynamicModel(TaDynamicModel model) {
        if (model != null && model.isSuc()) {
            rv_title.setVisibility(View.VISIBLE);
            tv_content.setText(model.textcontent);
            if (!TextUtils.isEmpty(model.statetype) && model.statetype.equals("2")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                videoUrl = model.mediaaddress;
            } else if (!TextUtils.isEmpty(model.statetype) && model.statetype.equals("1")) {
                videoBody.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.GONE);
                GlideProxy.getInstance().loadNetImage(this, model.mediaaddress,
                        R.drawable.chat_head_img_default,
                        R.drawable.chat_head_img_default, iv_video_frame);
            } else {
                videoBody.setVisibility(View.GONE);
            }
        } else {
            rv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPhoneSuc(String phone) {
        showNotPhoneNote(phone);
        AbSharedUtil.putInt(this, "get_contact_count", AbSharedUtil.getInt(TaDynamicActivity.this, "get_contact_count") + 1);

    }

    @Override
    public void getPhoneFail() {
        Toast.makeText(TaDynamicActivity.this, "该查询使用频繁，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void greetSuccess(String msg) {

    }

    private void showNotQQNote(String content) {
        if (content == null) content = "对不起用户设置保密。";
        else {
           content="对方的号码是"+content;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void showNotPhoneNote(String content) {
        if (content == null) content = "对不起用户设置保密。";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void showNotWchatNote(String content) {
        if (content == null) content = "对不起用户设置保密。";
        else {
            content="对方的微信号是"+content;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void jumpVip(String action) {
        addAction(action);
        startActivity(new Intent(TaDynamicActivity.this, VIPActivity.class));
        MobclickAgent.onEvent(this,"026");

    }

    private void addAction(final String action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserActionDb db = new UserActionDb(TaDynamicActivity.this);
                db.addAction(new UserActionBean(AbSharedUtil.getString(TaDynamicActivity.this, "login_account"), action, "", "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
                db.close();
            }
        }).start();
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideProxy.getInstance().loadNet1Image(TaDynamicActivity.this, "" + path, R.drawable.chat_head_img_default,
                    R.drawable.chat_head_img_default,
                    imageView);
        }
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

    private void showNotVIPNote(String text1) {
        MobclickAgent.onEvent(TaDynamicActivity.this,"019");
        AlertDialog.Builder builder = new AlertDialog.Builder(TaDynamicActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage(text1)
                .setNegativeButton("继续忍着", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(TaDynamicActivity.this, VIPActivity.class));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
