/*
 * BaseAdapter for a list of people, one row each. getView fills a recycled or new row with the
 * nickname, the avatar from a rewritten URL, the age and height, and two tags and an income range
 * drawn with a fresh random index. Tapping the avatar or name opens that person's page; the greet
 * button goes through GoToTheMain and DynamicsPresenter and marks the bean as greeted. showdata
 * swaps in a new list.
 */
package com.pelneto.android.makefriendsnew.youyuan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsPresenter;
import com.pelneto.android.makefriendsnew.near.NearBean;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.glide.GlideProxy;
import com.util.DateUtil;
import com.widget.NoDoubleClickListener;

import java.util.List;
import java.util.Random;

public class YouYuanSearchAdapter extends BaseAdapter {
    private Activity context;
    private List<NearBean.PersonModel> list;
    private LayoutInflater layoutInflater;
    private DynamicsPresenter dynamicsPresenter;

    /**
     * Today's and yesterday's dates, formatted once in the constructor.
     */
    private String[] dates = new String[2];
    /**
     * The three arrays each have ten entries and share one random index per row, so index 5 gives
     * "理智", "旅游" and "10000元以上". Repeated entries come up more often.
     */
    String[] firstTags = {"温柔","温柔","温柔","开放","爽朗","理智","宅","可爱","可爱","小资"};
    String[] secondTags = {"上网","上网","音乐","电影","逛街","旅游","摄影","电影","电影","逛街"};
    String[] incomeRanges = {"2000-5000元","2000-5000元","2000-5000元","2000-5000元","5000-7000元","10000元以上","5000-7000元","2000-5000元","2000以下","2000以下"};

    public YouYuanSearchAdapter(Activity context, List<NearBean.PersonModel> list, DynamicsPresenter dynamicsPresenter) {
        this.context = context;
        this.list = list;
        this.dynamicsPresenter = dynamicsPresenter;
        layoutInflater = LayoutInflater.from(context);
        dates = getDates();
    }


    /**
     * Replaces the list reference rather than its contents, then redraws.
     */
    public void showdata(List<NearBean.PersonModel> lista) {
        this.list = lista;
        notifyDataSetChanged();
    }

    private String[] getDates() {
        long now = System.currentTimeMillis();
        // Yesterday is now minus 86,400,000 ms; the L suffix keeps the arithmetic in long.
        String[] date = {DateUtil.formatInMillisToStringMD1(now), DateUtil.formatInMillisToStringMD1(now - 1*24*60*60*1000L)};
        return date;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
         // A new index from 0 to 9 on every call, so a row's tags and income can change each time
         // it is redrawn.
         int index = new Random().nextInt(10);

        final NearBean.PersonModel bean = list.get(position);
        final ImageViewHolder viewHolder;
        // Inflates and looks up the child views only when there is no recycled row; a recycled row
        // brings its holder back through its tag.
        if (convertView == null) {
            viewHolder = new ImageViewHolder();
            convertView = layoutInflater.inflate(R.layout.youyuan_item_search, null);
            viewHolder.headIv = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.ageTv = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.heightTv = (TextView) convertView.findViewById(R.id.tv_height);
            viewHolder.tv1_ra = (TextView) convertView.findViewById(R.id.tv1_ra);
            viewHolder.tv2_ra = (TextView) convertView.findViewById(R.id.tv2_ra);
            viewHolder.sayhiTv = (TextView) convertView.findViewById(R.id.btn_sayhi);

            assert convertView != null;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(bean.getNickname());
        GlideProxy.getInstance().loadNetImage(context, urlZoomReplace1(bean.getAvatar()), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default,
                viewHolder.headIv);

        // Age and height are strings; any value containing "保密" is shown as just "保密", otherwise
        // the unit is appended.
        viewHolder.ageTv.setText(bean.getAge().contains("保密") ? "保密" : bean.getAge() + "岁");
        viewHolder.heightTv.setText(bean.getHeight().contains("保密")?"保密":bean.getHeight() + "cm");
        viewHolder.tv1_ra.setText(firstTags[index]);
        viewHolder.tv2_ra.setText(secondTags[index]);
        viewHolder.tv_money.setText(incomeRanges[index]);


        viewHolder.headIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GoToTheMain.chatLaunchTaPage(context, bean.getId(), bean.dynamicsId + "", bean.isNoticed(), false);
            }
        });

        viewHolder.nameTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GoToTheMain.chatLaunchTaPage(context, bean.getId(), bean.dynamicsId + "", bean.isNoticed(), false);
            }
        });


        // Set on every bind because a recycled row may still carry the previous person's button
        // style.
        if (bean.isNoticed()) {
            viewHolder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_n);
            viewHolder.sayhiTv.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            viewHolder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_h);
            viewHolder.sayhiTv.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        // A final copy of the holder so the click listener below can restyle this row.
        final ImageViewHolder holder = viewHolder;
        viewHolder.sayhiTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A greeted person only gets a reminder toast. Otherwise fiveGreet always runs;
                // only when isFivePlus is false does the greet also go to the presenter, mark the
                // bean greeted and switch the button to the greeted style.
                if (bean.isNoticed()) {
                    Toast.makeText(context, "已打招呼，请耐心等待对方回复", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (GoToTheMain.isFivePlus()) {
                        GoToTheMain.fiveGreet(context);
                    } else {
                        GoToTheMain.fiveGreet(context);
                        dynamicsPresenter.greet(bean.getId(), false);
                        bean.setNoticed(true);
                        holder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_n);

                        holder.sayhiTv.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }

            }
        });
        return convertView;
    }

    public static String urlZoomReplace1(String url) {
        String[] split = url.split("/");
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if (i == 2) {
                builder.append("img.appsite.example/");
            } else {
                builder.append(split[i] + "/");
            }
        }
        builder.deleteCharAt(builder.length() - 1).append("?x-oss-process=style/style_touxiang");
        return builder.toString();
    }

    /**
     * Caches a row's child views so getView does not look them up again on recycled rows.
     */
    public class ImageViewHolder {
        public ImageView headIv;
        public TextView nameTv, sayhiTv, ageTv, heightTv,tv1_ra, tv2_ra,tageTv,tv_money;
    }


}
