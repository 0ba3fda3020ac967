/*
 * Shows a list of groups of people, one row per group, filling the nine fixed cells of the row
 * layout in CELLS order. Rows are recycled, and every cell is either rebound or hidden on each
 * pass, so a previous row's people never show through. A tap on a cell hands that person's id,
 * latest dynamic id and greeted flag to GoToTheMain.chatLaunchTaPage.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.near.NearBean;
import com.pelneto.android.makefriendsnew.near.NearPresenter;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.widget.NoDoubleClickListener;

import java.util.List;

/**
 * One row per group of (up to) nine recommended people, three by three; a tap opens that person's page.
 */
public class YouYuanNearAdapterFour extends BaseAdapter {
    /**
     * Cell ids in the order people fill them. A group of more than nine people shows only its
     * first nine.
     */
    static final int[] CELLS = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6,
            R.id.cell_7, R.id.cell_8, R.id.cell_9};
    private Activity context;
    private List<List<NearBean.PersonModel>> list;

    /**
     * The rows only open profiles (greeting is done there), so nearPresenter is not needed here.
     */
    public YouYuanNearAdapterFour(Activity context, List<List<NearBean.PersonModel>> list, NearPresenter nearPresenter) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.youyuan_item_near_four, null);
        }
        List<NearBean.PersonModel> group = list.get(position);
        for (int k = 0; k < CELLS.length; k++) {
            // INVISIBLE rather than GONE keeps an empty cell's space so the grid stays aligned.
            // For example, a group of 7 hides cell_8 and cell_9.
            View cell = convertView.findViewById(CELLS[k]);
            // a short group (the last page) leaves the cells after its people empty
            cell.setVisibility(k < group.size() ? View.VISIBLE : View.INVISIBLE);
            // Cells past the group's end keep their old content and listener, only hidden.
            if (k >= group.size()) {
                continue;
            }
            final NearBean.PersonModel bean = group.get(k);
            ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.getNickname());
            GlideProxy.getInstance().loadNetImage(context, bean.getAvatar(), R.drawable.chat_head_img_default,
                    R.drawable.chat_head_img_default, (ImageView) cell.findViewById(R.id.iv_head));
            cell.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // dynamicsId is turned into a string by concatenation, and the last argument
                    // is always false here.
                    GoToTheMain.chatLaunchTaPage(context, bean.getId(), bean.dynamicsId + "", bean.isNoticed(), false);
                }
            });
        }
        return convertView;
    }
}
