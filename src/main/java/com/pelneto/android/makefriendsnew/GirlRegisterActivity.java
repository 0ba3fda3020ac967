/*
 * Walks a new user through registration and collects each answer into a RegisterBean taken from
 * the launching intent: nickname, job, height, income, hobbies and personality. Each step's
 * handler validates and stores its answer, then calls setPosition with its step index. setPosition
 * marks progress tabs and shows the question page after that index. The last step shows a progress
 * dialog and hands the bean to GirlRegPresenter. The registerSuc callback connects to the RongIM
 * server with a token from shared preferences and, on success, opens MainActivity in a fresh task.
 * Every failure path ends in registerFail, which closes the dialog and shows a toast.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.pelneto.android.makefriendsnew.girlreg.GirlRegPresenter;
import com.pelneto.android.makefriendsnew.girlreg.GirlRegView;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.util.AbAppUtil;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GirlRegisterActivity extends AbActivity implements GirlRegView {

    static String TAG = "LoginActivity";
    LinearLayout ll_1;
    EditText et_nike;
    TextView btn_submit;
    LinearLayout ll_q_1;
    ListView listView_1;
    LinearLayout ll_q_2;
    WheelView options1;
    TextView btn_next_q_3;
    LinearLayout ll_q_3;
    ListView listView_3;
    LinearLayout ll_q_4;
    GridView gv_1;
    TextView btn_next_q_5;
    LinearLayout ll_q_5;
    GridView gv_2;
    TextView btn_next_q_6;
    LinearLayout ll_q_6;
    /**
     * Accumulates the answers; it comes from the intent extra, or is a new empty bean when the
     * extras are missing.
     */
    RegisterBean bean;

    FrameLayout content;

    /**
     * Height choices as strings, from "120" to "220", backing the wheel; a wheel index maps
     * straight to an entry here.
     */
    private ArrayList<String> mOptions1Items;

    /**
     * The progress tab labels, taken from ll_1's TextView children except the first.
     */
    private List<TextView> textViews;
    /**
     * ll_1's non-TextView children; setPosition indexes them with the same j as textViews.
     */
    private List<View> views;
    /**
     * The six question pages in order; setPosition(i) shows layouts.get(i + 1).
     */
    private List<View> layouts;

    GirlRegPresenter mPresenter;

    /**
     * The bean is read back with getSerializable, so it travels as a Serializable extra.
     */
    public static void launch(Context context, RegisterBean bean) {
        Intent intent = new Intent(context, GirlRegisterActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_register);
        // The presenter is created before any click handler can call register.
        mPresenter = new GirlRegPresenter().addTaskListener(this);
        initView();
        // initView must come first because initData sets adapters on views that only exist after
        // findViewById.
        initData();
    }



    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = (RegisterBean) getIntent().getExtras().getSerializable("bean");
        } else {
            bean = new RegisterBean();
        }
        layouts = new ArrayList<>();
        mOptions1Items = new ArrayList<>();
        // The order of these adds fixes the page indexes setPosition relies on: ll_q_1 is index 0
        // and ll_q_6 is index 5.
        layouts.add(ll_q_1);
        layouts.add(ll_q_2);
        layouts.add(ll_q_3);
        layouts.add(ll_q_4);
        layouts.add(ll_q_5);
        layouts.add(ll_q_6);
        listView_1.setAdapter(new MyAdapter1(getResources().getStringArray(R.array.complete_1)));
        listView_3.setAdapter(new MyAdapter1(getResources().getStringArray(R.array.complete_3)));
        gv_1.setAdapter(new MyAdapter2(getResources().getStringArray(R.array.complete_4)));
        gv_2.setAdapter(new MyAdapter2(getResources().getStringArray(R.array.complete_5)));
        // Fills mOptions1Items before the wheel adapter is built from it.
        getHeightData();

        options1.setLabel("cm");
        options1 .setAdapter(new ArrayWheelAdapter(mOptions1Items,5));

        // Index 0 preselects 120 cm.
        options1.setCurrentItem(0);

    }


    private void initView() {
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        et_nike = (EditText) findViewById(R.id.et_nike);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        ll_q_1 = (LinearLayout) findViewById(R.id.ll_q_1);
        listView_1 = (ListView) findViewById(R.id.listView_1);
        ll_q_2 = (LinearLayout) findViewById(R.id.ll_q_2);
        options1 = (WheelView) findViewById(R.id.options1);
        btn_next_q_3 = (TextView) findViewById(R.id.btn_next_q_3);
        ll_q_3 = (LinearLayout) findViewById(R.id.ll_q_3);
        listView_3 = (ListView) findViewById(R.id.listView_3);
        ll_q_4 = (LinearLayout) findViewById(R.id.ll_q_4);
        gv_1 = (GridView) findViewById(R.id.gv_1);
        btn_next_q_5 = (TextView) findViewById(R.id.btn_next_q_5);
        ll_q_5 = (LinearLayout) findViewById(R.id.ll_q_5);
        gv_2 = (GridView) findViewById(R.id.gv_2);
        btn_next_q_6 = (TextView) findViewById(R.id.btn_next_q_6);
        ll_q_6 = (LinearLayout) findViewById(R.id.ll_q_6);
        content = (FrameLayout) findViewById(R.id.content);
        // initTab reads ll_1's children, so it must run after ll_1 is found.
        initTab();

        btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String nikename = et_nike.getText().toString();
                // Accepts 2 to 7 characters inclusive; for example, 1 or 8 characters show the
                // toast and keep the user on this step.
                if (nikename.length() < 2 || nikename.length() > 7) {
                    Toast.makeText(GirlRegisterActivity.this, "请输入2~7个字符哦", Toast.LENGTH_SHORT).show();
                } else {
                    bean.setNickname(nikename);
                    setPosition(0);

                }
            }
        });

        btn_next_q_3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Converts the selected wheel index back to a number; index 50 gives "170", stored
                // as height 170.
                bean.setHeight(Integer.parseInt(mOptions1Items.get(options1.getCurrentItem())));
                setPosition(2);
            }
        });

        btn_next_q_5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Joins the selected hobby names with commas. With "a" and "c" selected, the
                // buffer holds "a,c," and becomes "a,c" once the trailing comma is removed.
                StringBuffer sb = new StringBuffer();
                MyAdapter2 adapter = (MyAdapter2) gv_1.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Item item = adapter.getItem(i);
                    if (item.isSelect) {
                        sb.append(item.name + ",");
                    }
                }
                // An empty buffer means nothing was selected, so the step does not advance.
                if (sb.length() < 1) {
                    Toast.makeText(GirlRegisterActivity.this, "请选择其中一项", Toast.LENGTH_SHORT).show();
                } else {
                    sb.deleteCharAt(sb.length() - 1);
                    bean.setHobby(sb.toString());
                    setPosition(4);
                }
            }
        });
        btn_next_q_6.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                StringBuffer sb = new StringBuffer();
                MyAdapter2 adapter = (MyAdapter2) gv_2.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Item item = adapter.getItem(i);
                    if (item.isSelect) {
                        sb.append(item.name + ",");
                    }
                }
                if (sb.length() < 1) {
                    Toast.makeText(GirlRegisterActivity.this, "请选择其中一项", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before register is called; registerSuc or registerFail
                    // dismisses it.
                    showDialog("","提交注册中...");
                    sb.deleteCharAt(sb.length() - 1);
                    bean.setPersonality(sb.toString());
                    // This is the last step, so the presenter is called instead of setPosition.
                    mPresenter.register(bean);
                }
            }
        });
        listView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setPosition(1);
                Item item = (Item) parent.getAdapter().getItem(position);
                // The job is the tapped row's Item name; rows carry no separate id.
                bean.setJob(item.name);

            }
        });

        listView_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = (Item) parent.getAdapter().getItem(position);
                // The income is stored before moving to step 3.
                bean.setIncome(item.name);
                setPosition(3);
            }
        });
        gv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyAdapter2 adapter = (MyAdapter2) parent.getAdapter();
                Item item = adapter.getItem(position);
                // A tap selects the item, a second tap deselects it.
                item.isSelect = !item.isSelect;
                adapter.notifyDataSetChanged();

            }
        });
        gv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyAdapter2 adapter = (MyAdapter2) parent.getAdapter();
                Item item = adapter.getItem(position);
                // Toggles selection the same way as gv_1; the selection lives in the Item, so it
                // survives the rows being rebuilt.
                item.isSelect = !item.isSelect;
                adapter.notifyDataSetChanged();

            }
        });

    }

    private void getHeightData() {
        // Inclusive bounds give 101 entries, from 120 to 220.
        for (int i = 120; i <= 220; i++) {
            mOptions1Items.add(i + "");
        }
    }



    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the login screen is started in its place.
        super.onBackPressed();
        LoginActivity.launch(this);
    }


    private void initTab() {
        textViews = new ArrayList<>();
        views = new ArrayList<>();
        // Splits ll_1's children by type: TextViews become tab labels and all other views become
        // indicators.
        for (int i = 0; i < ll_1.getChildCount(); i++) {
            View childAt = ll_1.getChildAt(i);
            if (childAt instanceof TextView) {
                textViews.add((TextView) childAt);
            } else {
                views.add(childAt);
            }
        }
        // Dropping the first TextView makes textViews.get(j) line up with step j.
        textViews.remove(0);
    }

    // Marks progress tabs up to the given step and shows the next question page
    private void setPosition(int i) {
        // Selects tabs 0 through i inclusive, so i = 2 selects tabs 0, 1 and 2. Earlier tabs are
        // never deselected. views must hold at least as many entries as the tabs reached.
        for (int j = 0; j < textViews.size(); j++) {
            textViews.get(j).setSelected(true);
            views.get(j).setSelected(true);
            if (i == j) {
                break;
            }
        }
        for (int j = 0; j < layouts.size(); j++) {
            layouts.get(j).setVisibility(View.GONE);
        }
        // Steps run from 0 to 4, so the highest call, setPosition(4), shows layouts.get(5), which
        // is ll_q_6.
        layouts.get(i + 1).setVisibility(View.VISIBLE);

    }


    @Override
    public void registerSuc() {
        dismissDialog();
        // The IM token is read from shared preferences under "rongim_token".
        connectIMServer(AbSharedUtil.getString(GirlRegisterActivity.this, "rongim_token"));
    }

    @Override
    public void registerFail() {
        dismissDialog();
        Toast.makeText(GirlRegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds one answer option and its selection state; both adapters wrap every string-array entry
     * in one.
     */
    class Item {
        String name;
        boolean isSelect;

        public Item(String name) {
            this.name = name;
        }
    }

    /**
     * Used for the single-choice lists; getItem returns Item, so click handlers can cast the
     * result directly.
     */
    class MyAdapter1 extends BaseAdapter {
        List<Item> items = new ArrayList<>();

        public MyAdapter1(String[] array) {
            for (int i = 0; i < array.length; i++) {
                items.add(new Item(array[i]));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handlers work by position instead.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call, ignoring convertView, so notifyDataSetChanged
            // rebuilds every row from the Items.
            View inflate = View.inflate(parent.getContext(), R.layout.item_layout_string_1, null);
            TextView tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
            Item item = items.get(position);
            tv_1.setText(item.name);
            // The selected state mirrors isSelect, so the row's look follows the Item.
            tv_1.setSelected(item.isSelect);
            return inflate;
        }
    }

    /**
     * Same as MyAdapter1 but with a different row layout; used for the multi-choice grids, whose
     * isSelect flags the next buttons read.
     */
    class MyAdapter2 extends BaseAdapter {
        List<Item> items = new ArrayList<>();

        public MyAdapter2(String[] array) {
            for (int i = 0; i < array.length; i++) {
                items.add(new Item(array[i]));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are rebuilt from the Item on each call, so a toggle shows after
            // notifyDataSetChanged.
            View inflate = View.inflate(parent.getContext(), R.layout.item_layout_string_2, null);
            TextView tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
            Item item = items.get(position);
            tv_1.setText(item.name);
            tv_1.setSelected(item.isSelect);
            return inflate;
        }
    }

    public void connectIMServer(String IMSDKToken) {
        // Connect to the IM server only from the main app process
        if (MyApplication.getInstance().getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(MyApplication.getInstance().getApplicationContext()))) {

            // Each callback either opens the main screen or reports failure through registerFail.
            RongIMClient.connect(IMSDKToken, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    // A rejected token is treated the same as a failed registration.
                    registerFail();
                }

                @Override
                public void onSuccess(String userId) {
                    if (MyApplication.getInstance() != null) {
                        MyApplication.getInstance().cancelPending();
                    }
                    Intent i = new Intent(GirlRegisterActivity.this, MainActivity.class);
                    // These flags start MainActivity in a cleared task, so pressing back from it
                    // does not return to the registration steps.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    registerFail();
                }
            });
        } else {
            // Calls outside the app's main process are reported as a failure, without connecting.
            registerFail();
        }

    }
}
