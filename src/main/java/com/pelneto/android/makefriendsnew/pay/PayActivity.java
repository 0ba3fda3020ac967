/*
 * Shows the payment screen for one product and runs the order flow. `launch` packs the product id,
 * price, channel and name into an Intent. `onCreate` builds a `PayPresenter` with this activity as
 * its `PayView`, then wires the views. A request at startup fills `wxpaytype`, `wxappid` and
 * `h5appid`, which the button handlers and `loadPayInfo` read later, so a tap before that reply
 * arrives uses the defaults. A channel button asks the presenter for an order, the model answers
 * through `loadPayInfo`, `beifubaoPay` or `loadPayFail`, and the `ThirdTools` outcome returns
 * through `payComplete`. A receiver registered in `initView` and unregistered in `onDestroy`
 * forwards a payment-end broadcast to `payCallBack`.
 */
package com.pelneto.android.makefriendsnew.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.db.NoteDB;
import com.doujiang.android.module.thirdtools.ThirdTools;
import com.doujiang.android.module.thirdtools.i.PayListener;
import com.pelneto.android.makefriendsnew.AbActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.VetifyByPhoneActivity;
import com.pelneto.android.makefriendsnew.newutils.GuaguaActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.util.AbStrUtil;
import com.util.NetUtils;
import com.util.Utils;
import com.widget.NoDoubleClickListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import pay.Pay;

public class PayActivity extends AbActivity implements PayView, PayListener {

    /**
     * Action the receiver's filter matches; `onReceive` compares against it again before acting.
     */
    private static final String BROADCAST_PAY_END = "com.pelneto.android.makefriendsnew.broadcast";
    TextView titleTv;
    TextView defailTv;
    TextView payBtn;
    PayPresenter mPresenter;

    ThirdTools instance = ThirdTools.getInstance();
    /**
     * Product id read from the Intent by `initData`; it stays 0 when there are no extras. It is
     * sent as the pid of every order and picks the analytics event in `payComplete`.
     */
    int id = 0;

    CheckBox cbox_1;
    CheckBox cbox_2;
    CheckBox cbox_3;
    CheckBox cbox_4;
    CheckBox cbox_5;
    CheckBox cbox_6;
    CheckBox cbox_7;
    TextView commonTitleBackId;

    private BroadcastReceiver payecoPayBroadcastReceiver;

    /**
     * `preCheck` and `curCheck` hold option codes. `cbox_1` maps to 2, `cbox_2` to 1, and `cbox_3`
     * to `cbox_7` map to 3 to 7, so the initial 2 means `cbox_1` is selected.
     */
    int preCheck = 0;
    int curCheck = 2;

    /**
     * Set to true only by the type 2 branch of `loadPayInfo`. On success, `payComplete` opens
     * `GuaguaActivity` only when this is true.
     */
    boolean isalipay = false;
    /**
     * Replaced by the startup request's "type" value. It decides which pay type the wx button
     * sends: 1, 4 or 5. Any other value sends nothing.
     */
    int wxpaytype = 1;
    View zfb_button;
    View wx_button;
    View wxh5_button;

    /**
     * Both stay empty until the startup request succeeds. `wxappid` goes to `ThirdTools` for type
     * 1 and `h5appid` for type 4.
     */
    String wxappid = "";
    String h5appid = "";


    /**
     * 支付页
     *
     * @param fragment     Fragment
     * @param id           购买产品的id
     * @param price        产品售价
     * @param payChannelId 充值渠道
     * @param name         产品名称
     */
    public static void launch(Activity fragment, int id, String price, int payChannelId, String name) {
        // Rejects id 0, the same default `initData` falls back to, so the screen is never opened
        // for no product.
        if (id == 0) {
            return;
        }
        Intent intent = new Intent(fragment, PayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        intent.putExtra("type", payChannelId);
        intent.putExtra("name", name);
        // Request code 0. `payComplete` sets `RESULT_OK` only when the phone is already bound;
        // otherwise the caller gets the default result.
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that the click handlers built in `initView` find a presenter whose view
        // is already set.
        mPresenter = new PayPresenter().addTaskListener(this);
        // The layout must be inflated before `initView` looks up views. `initView` must run before
        // `initData`, which writes into `titleTv` and `defailTv`.
        setContentView(R.layout.activity_pay);
        initView();
        initData();

    }

    private void initData() {
        titleTv.setText("支付");
        // With no extras, the title is still set but `id` stays 0, and any order then goes out
        // with pid "0".
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        id = getIntent().getExtras().getInt("id", 0);
        String price = getIntent().getExtras().getString("price");
        String name = getIntent().getExtras().getString("name");
        if (AbStrUtil.isEmpty(price) || AbStrUtil.isEmpty(name)) {
            return;
        }
        // Drops the last two characters of `price`, e.g. "1200" shows as "12".
        defailTv.setText("付费金额：" + price.substring(0, price.length() - 2) + "元\n\n服务内容：" + name);
    }

    private void initView() {

        // Holds the manifest channel. The map is final so the click handlers can read it, and its
        // value is sent as channelno with every order.
        final Map<String, String> map = new HashMap<String, String>();
        String channel = Utils.getMetadata(getApplicationContext(), "UMENG_CHANNEL");
        map.put("channel", channel);
        // The request runs asynchronously. Its callback overwrites the three payment fields, and a
        // failure leaves them at their defaults.
        NetUtils.getInstance().requestGet("http://api.example:9090/sp-api/mobile/type", map, new NetUtils.NetRequestCallback() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                Gson gson = new Gson();

                // A missing key or a non-JSON reply throws and is caught. Fields already assigned
                // keep their new values: a reply with "type" but no "appid" updates `wxpaytype`
                // and leaves both app ids empty.
                Map<String, String> m = gson.fromJson(result, mapType);
                wxpaytype = Integer.valueOf(m.get("type"));
                wxappid = m.get("appid").toString();
                h5appid = m.get("h5appid").toString();

                } catch (Exception e) {
                e.printStackTrace();
                }

            }
            @Override
            public void onRequestFailure(Exception e) {

            }
        });

        zfb_button = this.findViewById(R.id.zfb_button);
        wx_button = this.findViewById(R.id.wx_button);
        wxh5_button = this.findViewById(R.id.wxh5_button);
        // Records option 1 and requests an order using the server-chosen `wxpaytype` as the pay
        // type. Only the values 1, 4 and 5 start a request.
        wx_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("logger1");
                preCheck = curCheck;
                curCheck = 1;
                if (wxpaytype == 1) {
                    mPresenter.pay(1, id + "", map.get("channel").toString());
                }
                if (wxpaytype == 4) {
                    mPresenter.pay(4, id + "", map.get("channel").toString());
                }
                if (wxpaytype == 5) {
                    mPresenter.pay(5, id + "", map.get("channel").toString());
                }

            }
        });


        // Always requests an order with pay type 2 and records option 2.
        zfb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("logger2");
                preCheck = curCheck;
                curCheck = 2;
                mPresenter.pay(2, id + "", map.get("channel").toString());

            }
        });
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        Drawable drawable_com = getResources().getDrawable(R.drawable.ic_back);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(drawable_com, null, null, null);
        defailTv = (TextView) findViewById(R.id.tv_pay_detail);
        payBtn = (TextView) findViewById(R.id.pay_sure);
        cbox_1 = (CheckBox) findViewById(R.id.cbox_pay_1);
        cbox_2 = (CheckBox) findViewById(R.id.cbox_pay_2);
        cbox_3 = (CheckBox) findViewById(R.id.cbox_pay_3);
        cbox_4 = (CheckBox) findViewById(R.id.cbox_pay_4);
        cbox_5 = (CheckBox) findViewById(R.id.cbox_pay_5);
        cbox_6 = (CheckBox) findViewById(R.id.cbox_pay_6);
        cbox_7 = (CheckBox) findViewById(R.id.cbox_pay_7);

        // A click on an already checked box would uncheck it, so the else branch re-checks it and
        // one option always stays selected. A new choice saves the old code and lets
        // `changeStatus` clear the old box.
        cbox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_1.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 2;
                    changeStatus();
                } else {
                    cbox_1.setChecked(true);
                }
            }
        });

        // Maps to code 1, the same code the wx button records.
        cbox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_2.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 1;
                    changeStatus();
                } else {
                    cbox_2.setChecked(true);
                }
            }
        });

        cbox_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_3.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 3;
                    changeStatus();
                } else {
                    cbox_3.setChecked(true);
                }
            }
        });

        cbox_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_4.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 4;
                    changeStatus();
                } else {
                    cbox_4.setChecked(true);
                }
            }
        });

        cbox_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_5.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 5;
                    changeStatus();
                } else {
                    cbox_5.setChecked(true);
                }
            }
        });

        cbox_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_6.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 6;
                    changeStatus();
                } else {
                    cbox_6.setChecked(true);
                }
            }
        });

        cbox_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbox_7.isChecked()) {
                    preCheck = curCheck;
                    curCheck = 7;
                    changeStatus();
                } else {
                    cbox_7.setChecked(true);
                }
            }
        });


        // `dopay` only shows the submitting dialog for the current option; it starts no request
        // itself.
        payBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                 dopay();
            }
        });


        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The receiver object must exist before it is registered, because registration reads the
        // field.
        initPayecoPayBroadcastReceiver();
        registerPayecoPayBroadcastReceiver();

    }

    private void dopay() {
        Logger.e("curCheck" + curCheck);

        // Codes 1 to 6 show the same dialog. Code 7, set by `cbox_7`, matches no case and shows
        // nothing.
        switch (curCheck) {
            case 1:

                showDialog("", "订单提交中...");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                showDialog("", "订单提交中...");
                break;
        }

    }


    /**
     * Unchecks the box belonging to `preCheck`, using the same code-to-box mapping as the
     * handlers. Example: from the start state (2), tapping `cbox_3` sets pre 2, cur 3, and clears
     * `cbox_1`.
     */
    private void changeStatus() {
        switch (preCheck) {
            case 1:
                cbox_2.setChecked(false);
                break;
            case 2:
                cbox_1.setChecked(false);
                break;
            case 3:
                cbox_3.setChecked(false);
                break;
            case 4:
                cbox_4.setChecked(false);
                break;
            case 5:
                cbox_5.setChecked(false);
                break;
            case 6:
                cbox_6.setChecked(false);
                break;
            case 7:
                cbox_7.setChecked(false);
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Runs before `super.onDestroy()`. The null check inside makes a repeated call do nothing.
        unRegisterPayecoPayBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * 加载支付页
     */
    @Override
    public void loadPayInfo(int type, String data) {
        // `PayModel` calls this with the requested type, or with 4 whenever the server code is
        // 200. Type 2 passes this activity as the `PayListener`, so its result comes back through
        // `payComplete`. Types 1 and 4 carry an app id, and 4 also carries a callback URL. Any
        // other type, such as 5, does nothing here.
        Logger.e("pay" + type);
        switch (type) {
            case 1:
                instance.toPay(new ThirdTools.DoParams(PayActivity.this, 40, data, wxappid));
                isalipay = false;
                break;
            case 2:
                instance.toPay(new ThirdTools.DoParams(PayActivity.this, 50, data, PayActivity.this));
                isalipay = true;
                break;
            case 4:
                instance.toPay(new ThirdTools.DoParams(PayActivity.this, 60, data,
                        "http://203.0.113.10:8989/sp-api/pay/H5callback", h5appid));
                isalipay = false;
                break;
        }
    }

    /**
     * Reached when the server code is 5. The type argument is ignored, and the URL is handed to
     * `Pay.startPay`.
     */
    @Override
    public void beifubaoPay(int type, String URL) {
        Pay.startPay(this, URL);
    }


    @Override
    public void loadPayFail() {
        // Closes the dialog `dopay` opened before showing the failure toast.
        dismissDialog();
        Toast.makeText(PayActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 注册易联支付广播
     * 作  用：注册广播
     */
    private void registerPayecoPayBroadcastReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_PAY_END);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(payecoPayBroadcastReceiver, intentFilter);

    }

    /**
     * 解除注册易联支付广播
     * 作  用：解除广播
     */
    private void unRegisterPayecoPayBroadcastReceiver() {

        // Clearing the field after unregistering stops a second call from unregistering the same
        // receiver, which Android rejects with an exception.
        if (payecoPayBroadcastReceiver != null) {
            unregisterReceiver(payecoPayBroadcastReceiver);
            payecoPayBroadcastReceiver = null;
        }

    }

    /**
     * 易联支付广播
     */
    private void initPayecoPayBroadcastReceiver() {

        payecoPayBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BROADCAST_PAY_END.equals(action)) {
                    Bundle bundle = intent.getExtras();
                    // The "upPay.Rsp" extra is only logged. The server callback is sent no matter
                    // what it contains.
                    String stringExtra = bundle.getString("upPay.Rsp");
                    AbLogUtil.i("test", "接收到广播内容：" + stringExtra);
                    mPresenter.payCallBack();

                } else {
                    AbLogUtil.e("test", "接收到广播，但与注册的名称不一致[" + action + "]");
                }
            }
        };
    }

    @Override
    public void payComplete(String s) {
        // Only the text before the first ";" is checked, by substring, so a code anywhere in that
        // part counts.
        String[] payResult = s.split(";");
        String result = payResult[0];
        if (result.contains("9000")) {
            switch (id) {
                case 11:
                    MobclickAgent.onEvent(PayActivity.this, "037");
                    break;
                case 10:
                    MobclickAgent.onEvent(PayActivity.this, "038");
                    break;
                case 9:
                    MobclickAgent.onEvent(PayActivity.this, "039");
                    break;
                case 1:
                    MobclickAgent.onEvent(PayActivity.this, "034");
                    break;
                case 2:
                    MobclickAgent.onEvent(PayActivity.this, "033");
                    break;
                case 3:
                    MobclickAgent.onEvent(PayActivity.this, "032");
                    break;
                case 4:
                    MobclickAgent.onEvent(PayActivity.this, "061");
                    break;
                case 5:
                    MobclickAgent.onEvent(PayActivity.this, "036");
                    break;
                case 6:
                    MobclickAgent.onEvent(PayActivity.this, "035");
                    break;
            }

            // Without a bound phone, the verify screen opens and no result is set. Otherwise the
            // caller receives `RESULT_OK`.
            boolean hasBindPhone = AbSharedUtil.getBoolean(PayActivity.this, "is_bind_phone",false);
            if (!hasBindPhone) {
                VetifyByPhoneActivity.launch(PayActivity.this,1);
            } else {
                setResult(RESULT_OK);
            }


            if(isalipay == true){
                Intent it = new Intent();
                it.setClass(this, GuaguaActivity.class);
                startActivity(it);
            }


            // Every success writes a note with the current time, then closes the screen,
            // regardless of the branch above.
            NoteDB db = new NoteDB(this);
            db.saveNote("充值成功", System.currentTimeMillis());
            db.close();
            finish();
        } else if (result.contains("4000") || result.contains("6001") || result.contains("6002")) {
            switch (id) {
                case 11:
                    MobclickAgent.onEvent(PayActivity.this, "045");
                    break;
                case 10:
                    MobclickAgent.onEvent(PayActivity.this, "046");
                    break;
                case 9:
                    MobclickAgent.onEvent(PayActivity.this, "047");
                    break;
                case 1:
                    MobclickAgent.onEvent(PayActivity.this, "042");
                    break;
                case 2:
                    MobclickAgent.onEvent(PayActivity.this, "041");
                    break;
                case 3:
                    MobclickAgent.onEvent(PayActivity.this, "040");
                    break;
                case 4:
                    MobclickAgent.onEvent(PayActivity.this, "062");
                    break;
                case 5:
                    MobclickAgent.onEvent(PayActivity.this, "044");
                    break;
                case 6:
                    MobclickAgent.onEvent(PayActivity.this, "043");
                    break;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog whenever the activity leaves the foreground, e.g. when a
        // payment screen opens on top of it.
        dismissDialog();

    }
}
