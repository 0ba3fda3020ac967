/*
 * Lets the user pick match criteria in five single-choice grids (age range, height range, minimum
 * education, income range, home region) and stores the picks as one comma-separated string. Each
 * initStubN inflates a shared layout into its ViewStub, labels it, shows the first option and
 * records every tap into one slot of the conditions array, slots 0 to 4 in that order. The
 * presenter's loadDataSuc callback restores an earlier choice by selecting the adapters, updating
 * the labels and copying the indices into conditions. The save button then writes conditions under
 * the mf_condition key and closes the screen. Indices, not option texts, are stored, so a saved
 * string maps to the same options only while the string arrays keep their order.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.mf.MFGridAdapter;
import com.pelneto.android.makefriendsnew.mf.MFPresenter;
import com.pelneto.android.makefriendsnew.mf.MFView;
import com.util.AbSharedUtil;
import com.widget.MyGridView;
import com.widget.NoDoubleClickListener;

public class MeMFActivity extends AbActivity implements MFView {
    TextView titleTv;
    TextView commonTitleBackId;
    ViewStub stub1;
    ViewStub stub2;
    ViewStub stub3;
    ViewStub stub4;
    ViewStub stub5;
    TextView saveBtn;

    MFPresenter mfPresenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MeMFActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with this activity as its listener before any view exists.
        // loadData is only called from initData, after initView has built all five grids, because
        // loadDataSuc dereferences the adapters and labels.
        mfPresenter = new MFPresenter().addTaskListener(this);
        setContentView(R.layout.activity_me_mf);
        initView();
        initData();
    }

    private void initData() {
        mfPresenter.loadData();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        stub1 = (ViewStub) findViewById(R.id.mf_stub1);
        stub2 = (ViewStub) findViewById(R.id.mf_stub2);
        stub3 = (ViewStub) findViewById(R.id.mf_stub3);
        stub4 = (ViewStub) findViewById(R.id.mf_stub4);
        stub5 = (ViewStub) findViewById(R.id.mf_stub5);
        saveBtn = (TextView) findViewById(R.id.btn_save);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeMFActivity.this.finish();
            }
        });
        saveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Saves whatever conditions hold at the moment of the click: the default 0s, the
                // indices from loadDataSuc, or taps made since.
                AbSharedUtil.putString(MeMFActivity.this, "mf_condition", Strs2Str(conditions));
                Toast.makeText(MeMFActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                MeMFActivity.this.finish();
            }
        });


        // All five stubs are inflated eagerly here, so every adapter and label field is set before
        // initData triggers loading.
        initStub1();
        initStub2();
        initStub3();
        initStub4();
        initStub5();
    }


    //数组转字符串
    private String Strs2Str(int[] strs) {
        // Puts a comma after each value, including the last: {2,0,1,3,5} becomes "2,0,1,3,5,".
        // loadDataSuc can read that back because String.split drops trailing empty strings, which
        // leaves five parts.
        StringBuilder sb = new StringBuilder();
        for (int s : strs) {
            sb.append(s + ",");
        }


        return sb.toString();
    }

    /**
     * State for the age grid: the option texts, the adapter that marks the selected cell, and the
     * label that shows the current choice.
     */
    String[] items;
    MFGridAdapter adapter;
    TextView tv2;

    private void initStub1() {
        items = this.getResources().getStringArray(R.array.array_age);

        // A ViewStub can be inflated only once, so each initStubN runs once per activity.
        stub1 = (ViewStub) findViewById(R.id.mf_stub1);
        stub1.setLayoutResource(R.layout.layout_mf_stub);
        // All five stubs inflate the same layout, so tv1_mf_stub, tv2_mf_stub and grid_mf_stub
        // each occur five times. Looking them up through the returned view rather than the
        // activity gets this stub's own copy.
        View view = stub1.inflate();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1_mf_stub);
        tv2 = (TextView) view.findViewById(R.id.tv2_mf_stub);

        MyGridView grid = (MyGridView) view.findViewById(R.id.grid_mf_stub);
        tv1.setText("年龄范围");
        tv2.setText(items[0]);
        adapter = new MFGridAdapter(this, items, 0);
        grid.setAdapter(adapter);
        // Marks option 0 as selected so the grid agrees with the label and with the 0 already held
        // in conditions[0].
        adapter.changeState(0);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv2.setText(items[position]);
                adapter.changeState(position);
                // Slot 0 of conditions holds the age choice; the height, education, income and
                // region grids use slots 1 to 4.
                conditions[0] = position;

            }
        });
    }

    String[] items2;
    MFGridAdapter adapter2;
    TextView tv22;

    private void initStub2() {
        items2 = this.getResources().getStringArray(R.array.array_height);
        stub2 = (ViewStub) findViewById(R.id.mf_stub2);
        stub2.setLayoutResource(R.layout.layout_mf_stub);
        View view = stub2.inflate();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1_mf_stub);
        tv22 = (TextView) view.findViewById(R.id.tv2_mf_stub);

        MyGridView grid = (MyGridView) view.findViewById(R.id.grid_mf_stub);
        tv1.setText("身高范围");
        tv22.setText(items2[0]);
        adapter2 = new MFGridAdapter(this, items2, 0);
        grid.setAdapter(adapter2);
        adapter2.changeState(0);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv22.setText(items2[position]);
                adapter2.changeState(position);
                conditions[1] = position;
            }
        });
    }

    String[] items3;
    MFGridAdapter adapter3;
    TextView tv23;
    private void initStub3() {
        items3 = this.getResources().getStringArray(R.array.array_edu);
        stub3 = (ViewStub) findViewById(R.id.mf_stub3);
        stub3.setLayoutResource(R.layout.layout_mf_stub);
        View view = stub3.inflate();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1_mf_stub);
        tv23 = (TextView) view.findViewById(R.id.tv2_mf_stub);

        MyGridView grid = (MyGridView) view.findViewById(R.id.grid_mf_stub);
        tv1.setText("最低学历");
        tv23.setText(items3[0]);
        adapter3 = new MFGridAdapter(this, items3, 0);
        grid.setAdapter(adapter3);
        adapter3.changeState(0);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv23.setText(items3[position]);
                adapter3.changeState(position);
                conditions[2] = position;
            }
        });
    }

    String[] items4;
    MFGridAdapter adapter4;
    TextView tv24;
    private void initStub4() {
        items4 = this.getResources().getStringArray(R.array.array_income);
        stub4 = (ViewStub) findViewById(R.id.mf_stub4);
        stub4.setLayoutResource(R.layout.layout_mf_stub);
        View view = stub4.inflate();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1_mf_stub);
        tv24 = (TextView) view.findViewById(R.id.tv2_mf_stub);

        MyGridView grid = (MyGridView) view.findViewById(R.id.grid_mf_stub);
        tv1.setText("收入范围");
        tv24.setText(items4[0]);
        adapter4 = new MFGridAdapter(this, items4, 0);
        grid.setAdapter(adapter4);
        adapter4.changeState(0);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv24.setText(items4[position]);
                adapter4.changeState(position);
                conditions[3] = position;
            }
        });
    }

    String[] items5;
    MFGridAdapter adapter5;
    TextView tv25;
    private void initStub5() {
        items5 = this.getResources().getStringArray(R.array.array_addr);
        stub5 = (ViewStub) findViewById(R.id.mf_stub5);
        stub5.setLayoutResource(R.layout.layout_mf_stub);
        View view = stub5.inflate();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1_mf_stub);
        tv25 = (TextView) view.findViewById(R.id.tv2_mf_stub);

        MyGridView grid = (MyGridView) view.findViewById(R.id.grid_mf_stub);
        // Region options are laid out four per row; the other grids keep the column count from the
        // shared layout.
        grid.setNumColumns(4);
        tv1.setText("居住地");
        tv25.setText(items5[0]);
        adapter5 = new MFGridAdapter(this, items5, 0);
        grid.setAdapter(adapter5);
        adapter5.changeState(0);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv25.setText(items5[position]);
                adapter5.changeState(position);
                conditions[4] = position;

            }
        });
    }

    /**
     * Five slots, one per grid, all starting at 0 to match the initial selection in each grid.
     */
    private int conditions[] = new int[5];

    @Override
    public void loadDataSuc(String conditionStr) {
        // Each part is applied only if the string has that many parts, so a shorter string updates
        // the first grids and leaves the rest on their current selection. Example: "3,1" selects
        // index 3 for age and index 1 for height. Every part must be an integer and a valid index
        // into the matching string array.
        String[] split = conditionStr.split(",");
        if (split != null && split.length >= 1)
            adapter.changeState(Integer.parseInt(split[0]));
        if (split != null && split.length >= 2)
            adapter2.changeState(Integer.parseInt(split[1]));
        if (split != null && split.length >= 3)
            adapter3.changeState(Integer.parseInt(split[2]));
        if (split != null && split.length >= 4)
            adapter4.changeState(Integer.parseInt(split[3]));
        if (split != null && split.length >= 5)
            adapter5.changeState(Integer.parseInt(split[4]));
        if (split != null && split.length >= 1)
            tv2.setText(items[Integer.parseInt(split[0])]);
        if (split != null && split.length >= 2)
            tv22.setText(items2[Integer.parseInt(split[1])]);
        if (split != null && split.length >= 3)
            tv23.setText(items3[Integer.parseInt(split[2])]);
        if (split != null && split.length >= 4)
            tv24.setText(items4[Integer.parseInt(split[3])]);
        if (split != null && split.length >= 5)
            tv25.setText(items5[Integer.parseInt(split[4])]);
        // keep the loaded selection so that saving does not reset untouched fields
        for (int i = 0; split != null && i < split.length && i < conditions.length; i++)
            conditions[i] = Integer.parseInt(split[i]);
    }

}
