/*
 * Walks a newly registering user through five multiple-choice question screens and then submits
 * the registration. A page counter drives each step. For pages one to five it swaps the avatar,
 * the prompt text, the progress label and the option rows shown by the inner adapter, and tapping
 * any row moves it on. On the sixth step the presenter's register call is made with the bean
 * passed in at launch. The presenter reports back through loadDataSuc with avatar URLs and through
 * registerSuc or registerFail, and a successful registration is followed by an IM connection whose
 * success alone opens the main screen and closes this one.
 */
package com.pelneto.android.makefriendsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.pelneto.android.makefriendsnew.register.InterestNewView;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.register.RegisterPresenter;
import com.glide.GlideProxy;
import com.orhanobut.logger.Logger;
import com.util.AbAppUtil;
import com.util.AbLogUtil;
import com.util.AbSharedUtil;
import com.widget.CircleImageView;
import com.widget.NoDoubleClickListener;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class InterestNewActivity extends FragmentActivity implements InterestNewView {
    static String TAG = "LoginActivity";
    ProgressDialog proDialog;

    RegisterPresenter mPresenter;
    /**
     * Current question number. It starts at 0 and is raised by loadMore; values 1 to 5 index the
     * question arrays as page-1, and any value above 5 means the answers are done and registration
     * is sent.
     */
    int page = 0;
    /**
     * Options of the current question, read by MyAdapter; it starts empty, so the list shows no
     * rows until the first loadMore.
     */
    String []data = {};
    String []contents = {};
    /**
     * One option array per question, filled in initData in question order; its five entries match
     * the five-page limit in loadMore.
     */
    List<String[]> list = new ArrayList<>();
    List<String> avatarlist = new ArrayList<>();
    CircleImageView headIv;
    TextView titleTv,contentTv;
    TextView countTv;
    ListView listView;
    MyAdapter myAdapter;
    RegisterBean bean;
    TextView commonTitleBackId;

    public static void launch(Context context, RegisterBean bean) {
        Intent intent = new Intent(context, InterestNewActivity.class);
        // Stored under the key "bean", which initData reads back.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_new);
        mPresenter = new RegisterPresenter().addTaskListener2(this);
        mPresenter.getAvatars();
        // initView must run before initData, which attaches the adapter to listView, and both must
        // run before loadMore, which reads list, contents and myAdapter to show the first
        // question.
        initView();
        initData();
        loadMore();
    }

private void loadMore() {
    // Example: the call from onCreate makes page 1 and shows list.get(0); the fifth row tap makes
    // page 6 and takes the registration branch.
    page++;
    // after the fifth question, submit the registration
    if(page>5) {
        showDialog("", "正在注册中...");
        mPresenter.register(bean);
    }else{
        changeHead();
        changeContent();
        changeCount();
        // The adapter's row count comes from data.length, so data must be replaced before
        // notifyDataSetChanged redraws the rows.
        data = list.get(page-1);
        myAdapter.notifyDataSetChanged();
    }

}

    private void changeCount() {
        // For page 3 the label begins with "3/5".
        countTv.setText(page+"/5	选择如下选项,回答她的问题~");
    }

    private void changeContent() {
        // Prompt for the current page with each {c} placeholder replaced by the city saved in
        // shared preferences, or removed when none is saved; contents needs at least five entries,
        // since pages 1 to 5 index it directly.
        contentTv.setText(contents[page-1].replace("{c}",AbSharedUtil.getString(this,"city")==null?"":AbSharedUtil.getString(this,"city")));
    }

    private void initData() {
        titleTv.setText("回答问题");
        // When the intent carries no extras at all, a fresh empty RegisterBean is used for
        // registration instead.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            bean = (RegisterBean)getIntent().getExtras().getSerializable("bean");
        }else{
            bean = new RegisterBean();
        }
        list.add(getResources().getStringArray(R.array.question_one));
        list.add(getResources().getStringArray(R.array.complete_1));
        list.add(getResources().getStringArray(R.array.complete_4));
        list.add(getResources().getStringArray(R.array.complete_5));
        list.add(getResources().getStringArray(R.array.ccc_001));
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        contents = getResources().getStringArray(R.array.contents);

    }

    private void initView() {
        titleTv = (TextView)findViewById(R.id.title_tv);
        commonTitleBackId = (TextView)findViewById(R.id.common_title_back_id);
        Drawable drawable = getResources().getDrawable(
                R.drawable.ic_back);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        headIv = (CircleImageView)findViewById(R.id.iv_interest_new_head);
        contentTv = (TextView)findViewById(R.id.tv_interest_new_content);
        countTv = (TextView)findViewById(R.id.tv_interest_new_count);
        listView = (ListView)findViewById(R.id.lv_interest_new);
        // The tapped position is not read: a tap on any option row just advances to the next page.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadMore();
            }
        });
    }

    @Override
    public void loadDataSuc(List<String> avatarlist) {
        // Replaces the avatar list and re-applies the head, so the page already shown gets its
        // avatar when the list arrives after it.
        this.avatarlist = avatarlist;
        changeHead();
    }

    public void changeHead(){
        AbLogUtil.e("head","success"+avatarlist.size());
        // Loads only when more than two avatars are present. The avatar for page n is entry n-1;
        // when the list is shorter than that, the head shown before stays.
        if(avatarlist!=null && avatarlist.size()>2 && page<=avatarlist.size()) {
            GlideProxy.getInstance().loadCircleImage(this,
                    avatarlist.get(page-1),
                    R.drawable.ic_girl_icon,
                    R.drawable.ic_girl_icon,
                    headIv);
        }
    }

    public void showDialog(String title, String content) {
        if(!isFinishing()) {
            // Kept in proDialog so dismissDialog can close it later; being cancelable lets the
            // user close it while registration is still running.
            proDialog = ProgressDialog.show(this, title, content);
            proDialog.setCancelable(true);
        }
    }

    public void dismissDialog() {
        if (proDialog != null && proDialog.isShowing() ) {
            proDialog.dismiss();
        }
    }

    //当Activity销毁时，取消进度框
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void registerSuc(String dayFirst) {
        Logger.e("  服务器   连接中");
        // The IM token is read from shared preferences under "rongim_token".
        connectIMServer(AbSharedUtil.getString(this, "rongim_token"),dayFirst);
    }

    @Override
    public void registerFail() {
        dismissDialog();
        Toast.makeText(this,"注册失败",Toast.LENGTH_SHORT).show();
    }

    public void connectIMServer(String token, final String dayfirst) {
        // Connects only when the current process name equals the package name, that is, in the
        // main process; any other process is handled as a failed registration.
        if (MyApplication.getInstance().getApplicationInfo().packageName.equals(AbAppUtil.getCurProcessName(MyApplication.getInstance().getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    registerFail();
                }
                @Override
                public void onSuccess(String userid) {
                    // Only this path opens the main screen; token and connection errors fall back
                    // to registerFail, which closes the dialog and shows a failure toast.
                    dismissDialog();
                    if(MyApplication.getInstance()!=null){
                        MyApplication.getInstance().cancelPending();
                    }
                    GoToTheMain.inerestLaunchMainActivityWithYouYuan(InterestNewActivity.this);
                    finish();
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    registerFail();
                }
            });
        }else{
            registerFail();
        }
    }

    /**
     * Caches the row's TextView on the recycled view's tag so getView can skip findViewById when a
     * row is reused.
     */
    class ViewHolder{
        TextView tv;
    }

    private class MyAdapter extends BaseAdapter{
        LayoutInflater layoutInflater;
        public MyAdapter(Context context){
            layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its holder attached; otherwise the saved holder is reused and only the text changes.
            if(convertView==null){
                convertView = layoutInflater.inflate(R.layout.item_layout_string_1,null);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView)convertView.findViewById(R.id.tv_1);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.tv.setText(data[position]);
            return convertView;
        }
    }

}
