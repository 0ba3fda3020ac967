/*
 * Shows two paged grids of people: one tab for those who liked the user (type 0) and one for those
 * the user liked (type 1), with a coloured total above them. launch passes the tab as a string
 * extra. onCreate wires the presenter, then initView selects the tab and attaches listeners, then
 * initData builds both adapters and asks for page 1. The fields page and type are shared state:
 * loadMore advances page and requests that type, the tab listener resets page to 0 before
 * reloading, and loadMoreSuc clears a list only when page is 1, so a tab switch replaces its grid
 * rather than appending to it. The stored has_vip flag decides whether the upgrade reminder shows
 * and is passed to both adapters.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.lover.MeLoverAdapter;
import com.pelneto.android.makefriendsnew.lover.MeLoverBean;
import com.pelneto.android.makefriendsnew.lover.MeLoverPresenter;
import com.pelneto.android.makefriendsnew.lover.MeLoverView;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.AbSharedUtil;
import com.widget.MyGridView;
import com.widget.NoDoubleClickListener;
import com.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MeLoversActivity extends AbActivity implements MeLoverView {
    TextView titleTv;
    TextView commonTitleBackId;
    TextView tv_num;
    MyGridView grid1;
    MyGridView grid2;
    LinearLayout vip_remind;
    TextView open_VIP;
    TabLayout ll_1;

    /**
     * mAdapter backs grid1 with list (type 0), and mAdapter1 backs grid2 with list1 (type 1). The
     * lists are the adapters' data and are changed in place in loadMoreSuc before each
     * notifyDataSetChanged.
     */
    private MeLoverAdapter mAdapter, mAdapter1;
    private List<MeLoverBean.PersionModel> list;
    private List<MeLoverBean.PersionModel> list1;


    /**
     * The type extra must be a numeric string, "0" or "1", because initView parses it with
     * Integer.parseInt to pick the starting tab.
     */
    public static void launch(Context activity, String type) {
        Intent intent = new Intent(activity, MeLoversActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    MeLoverPresenter meLoverPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_lovers);
        meLoverPresenter = new MeLoverPresenter().addTaskListener(this);
        initView();
        initData();
    }

    /**
     * Number of the last page requested. loadMore pre-increments it, so 0 means nothing has been
     * requested yet and the first request is page 1.
     */
    private int page;
    int type;

    /**
     * Must run after initView, since it writes to views looked up there. Any type value other than
     * "0" falls to the second branch, which sets type to 1 and hides the VIP reminder; only the
     * type 0 tab shows the reminder, and only to non-VIP users.
     */
    private void initData() {
        if (getIntent() == null){
            titleTv.setText(R.string.likeme);
            if (AbSharedUtil.getInt(this, "has_vip") == 1) {
                vip_remind.setVisibility(View.GONE);
            } else {
                vip_remind.setVisibility(View.VISIBLE);
            }
        }else{
            if ("0".equals(getIntent().getStringExtra("type"))) {
                if (AbSharedUtil.getInt(this, "has_vip") == 1) {
                    vip_remind.setVisibility(View.GONE);
                } else {
                    vip_remind.setVisibility(View.VISIBLE);
                }
                titleTv.setText(R.string.likeme);
                type = 0;
            } else {
                titleTv.setText(R.string.melike);
                vip_remind.setVisibility(View.GONE);
                type = 1;
            }
        }

        list = new ArrayList<>();
        list1 = new ArrayList<>();
        // The VIP flag is evaluated once here and handed to each adapter as a boolean value, along
        // with that adapter's tab id as a string.
        mAdapter = new MeLoverAdapter(this, list, AbSharedUtil.getInt(this, "has_vip") == 1, "0");
        mAdapter1 = new MeLoverAdapter(this, list1, AbSharedUtil.getInt(this, "has_vip") == 1 ? true : false, "1");

        grid1.setAdapter(mAdapter);
        grid2.setAdapter(mAdapter1);

        loadMore();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        tv_num = (TextView) findViewById(R.id.tv_num);
        grid1 = (MyGridView) findViewById(R.id.grid1);
        grid2 = (MyGridView) findViewById(R.id.grid2);
        vip_remind = (LinearLayout) findViewById(R.id.vip_remind);
        open_VIP = (TextView) findViewById(R.id.open_VIP);
        ll_1 = (TabLayout) findViewById(R.id.ll_1);

        // The tab is chosen before setSwitchListener is attached, so this initial selection cannot
        // reach the listener's reload; initData makes the first request instead.
        ll_1.switchTab(Integer.parseInt(getIntent().getStringExtra("type")));//根据类型默认选中相关的tab

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        //tab切换
        ll_1.setSwitchListener(new TabLayout.OnTabSwitchChangeListener() {
            @Override
            public void onSwitchChanged(View view, int position) {
                // Switching tabs restarts paging: page is reset to 0, so loadMore asks for page 1
                // of the new type, and that makes loadMoreSuc clear the old list for that type
                // before adding results.
                switch (position) {
                    case 0:
                        titleTv.setText(R.string.likeme);
                        type = 0;
                        grid1.setVisibility(View.VISIBLE);
                        grid2.setVisibility(View.GONE);
                        if (AbSharedUtil.getInt(MeLoversActivity.this, "has_vip") == 1) {
                            vip_remind.setVisibility(View.GONE);
                        } else {
                            vip_remind.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        titleTv.setText(R.string.melike);
                        type = 1;
                        grid1.setVisibility(View.GONE);
                        grid2.setVisibility(View.VISIBLE);
                        vip_remind.setVisibility(View.GONE);
                        break;
                }
                page = 0;
                loadMore();
            }
        });


        open_VIP.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(MeLoversActivity.this, "024");
                startActivity(new Intent(MeLoversActivity.this, VIPActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a has_vip change stored while another screen was in front
        // applies when the user returns: VIP users pass position 0 and others pass -1.
        if (AbSharedUtil.getInt(MeLoversActivity.this, "has_vip") == 1) {
            ll_1.setInterceptClickPosition(0);
        } else {
            ll_1.setInterceptClickPosition(-1);
        }
    }

    /**
     * Example: right after a tab switch page is 0, so this sends page 1 for the current type; the
     * next call sends page 2.
     */
    private void loadMore() {
        page++;
        meLoverPresenter.loadMoreData(type, page);
    }


    /**
     * The type parameter comes back with the results and shadows the field, so the data lands in
     * the list it was requested for, while page is still the shared field. Example: iTotalRecords
     * 12 with type 0 gives "共有 12人喜欢了我" with "12" in the main colour.
     */
    @Override
    public void loadMoreSuc(List<MeLoverBean.PersionModel> aaData, int type, int iTotalRecords) {
        switch (type) {
            case 0:
                if (page == 1) {
                    list.clear();
                }
                list.addAll(aaData);
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (page == 1) {
                    list1.clear();
                }
                list1.addAll(aaData);
                mAdapter1.notifyDataSetChanged();
                break;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("共有 ");
        stringBuilder.append(mainColorSpan("" + iTotalRecords, 0));
        if (type == 0) {
            stringBuilder.append("人喜欢了我");
        } else stringBuilder.append("人我喜欢过");
        tv_num.setText(stringBuilder);
    }


    /**
     * Covers the whole text with one span whose updateDrawState applies the main colour, removes
     * the underline and clears the shadow each time the text is drawn. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the styling from spreading to text inserted at either edge.
     */
    private SpannableString mainColorSpan(String textStr, final int position) {
        SpannableString spannableString = new SpannableString(textStr);
        spannableString.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint ds) {
                int mainColor = getResources().getColor(R.color.main_color);
                ds.setColor(mainColor);// 设置连接字符颜色
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
