/*
 * Shows the products of one list type and opens PayActivity for the one tapped. onCreateView sets
 * up the list, then asks GoodPresenter for the list named by listType, using the discount flag
 * from the arguments. loadGoodsBean swaps in the answer and refreshes the list. Subclasses change
 * only listType and their factory, and the factory must go through withDiscount so that the
 * arguments exist.
 */
package com.pelneto.android.makefriendsnew.good;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.pay.PayActivity;

import java.util.ArrayList;

/**
 * The letter packages on sale ("包月写信"). Choosing one opens the payment screen; its result goes to
 * the hosting activity.
 */
public class MonthFragment extends AbFragment implements GoodView {
    /**
     * loadGoodsBean replaces this list rather than filling it. The adapter and the click handler
     * always read this field, so they see the new list.
     */
    ArrayList<GoodsBean> goodsBeen = new ArrayList<>();
    GoodsAdapter adapter = new GoodsAdapter();

    public static MonthFragment newInstance(boolean isDiscount) {
        return withDiscount(new MonthFragment(), isDiscount);
    }

    /**
     * Generic so that each subclass's factory returns its own type. The flag lives in the
     * arguments, so it survives the fragment being recreated.
     */
    static <T extends MonthFragment> T withDiscount(T fragment, boolean isDiscount) {
        Bundle args = new Bundle();
        args.putBoolean("is_discount", isDiscount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The product list this page sells.
     */
    String listType() {
        return "1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_member, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_goods);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsBean g = goodsBeen.get(position);
                // The price is passed in fen as text, so 3000 becomes "3000".
                PayActivity.launch(getActivity(), g.getId(), g.getPrice() + "", g.getType(), g.getName());
            }
        });
        // The request goes out each time the view is built. getArguments() is null if the fragment
        // was not made through withDiscount.
        new GoodPresenter().addTaskListener(this).getList(listType(), getArguments().getBoolean("is_discount"));
        return view;
    }

    @Override
    public void loadGoodsBean(ArrayList<GoodsBean> goodsBeen) {
        this.goodsBeen = goodsBeen;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadRank(ArrayList<String> winners) {
    }

    class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsBeen.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsBeen.get(i);
        }

        @Override
        public long getItemId(int i) {
            return goodsBeen.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.item_layout_buy_2, null);
            }
            // For a name "A，B" the tip shows "B", the text after the full-width comma. The price
            // divides fen by 100 in integer arithmetic, so 3000 shows as "￥30".
            GoodsBean g = goodsBeen.get(i);
            // The icon and the second tip are hidden on every cell, whether new or recycled.
            view.findViewById(R.id.buy_icon).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.buy_tip2).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.buy_time)).setText(g.getNum() + g.getUnit());
            ((TextView) view.findViewById(R.id.buy_tip1)).setText(g.getName().contains("，") ? g.getName().split("，")[1] : g.getName());
            ((TextView) view.findViewById(R.id.buy_price)).setText("￥" + g.getPrice() / 100);
            return view;
        }
    }
}
