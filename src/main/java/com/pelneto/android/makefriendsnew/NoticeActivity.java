/*
 * Shows system notices from the local note database as a list of single strings. The inner adapter
 * reads every note once, when initData builds it, so notes added later appear only after the
 * screen is reopened.
 */
package com.pelneto.android.makefriendsnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.NoteDB;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.widget.NoDoubleClickListener;

import java.util.List;

public class NoticeActivity extends AbActivity {
    TextView titleTv;
    TextView commonTitleBackId;
    PullToRefreshListView pullRefreshNote;


    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
        initData();
    }

    private void initData () {
        titleTv.setText("系统通知");
        pullRefreshNote.setAdapter(new MyNoteAdapter());
    }

    private void initView () {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        pullRefreshNote = (PullToRefreshListView) findViewById(R.id.pull_refresh_note);

        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick (View v) {
                NoticeActivity.this.finish();
            }
        });

    }


    /**
     * Opens NoteDB, reads the whole note list and closes the database before returning it.
     */
    private List<String> getNoteData () {
        NoteDB noteDB = new NoteDB(this);
        List<String> noteList = noteDB.getNoteList();
        noteDB.close();
        return noteList;
    }

    //适配器
    class MyNoteAdapter extends BaseAdapter {
        List<String> list;

        public MyNoteAdapter () {
            // Loaded once at construction; getCount and getView both work from this snapshot.
            list = getNoteData();
        }

        @Override
        public int getCount () {
            return list.size();
        }

        @Override
        public Object getItem (int position) {
            // Returns the position rather than the note text; code that needs the text must read
            // list directly.
            return position;
        }

        @Override
        public long getItemId (int position) {
            return position;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call without reusing convertView, then shows the note
            // string at that position.
            View view = View.inflate(parent.getContext(), R.layout.item_layout_string, null);
            TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
            tv_1.setText(list.get(position));
            return view;
        }
    }
}
