/*
 * Binds nearby-person rows for a ListView from a DynamicsBean.PersonModel list that the caller
 * owns and fills. getView recycles row views through ImageViewHolder and shows name, avatar, age,
 * height, distance and income. It fills two tag labels from parallel arrays at one random index.
 * Tapping the avatar or name opens the person's page through GoToTheMain. The greet button
 * branches on the row's noticed flag and GoToTheMain.isFivePlus(), and in one branch greets
 * through the shared DynamicsPresenter and marks the row as greeted. urlZoomReplace1 rewrites each
 * avatar URL before Glide loads it.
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
import com.pelneto.android.makefriendsnew.dynamics.DynamicsBean;
import com.pelneto.android.makefriendsnew.dynamics.DynamicsPresenter;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.glide.GlideProxy;
import com.util.AbSharedUtil;
import com.util.DateUtil;
import com.widget.NoDoubleClickListener;

import java.util.List;
import java.util.Random;

public class YouYuanNearAdapter extends BaseAdapter{
    private Activity context;
    /**
     * The caller's list, read live by getCount and getItem, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<DynamicsBean.PersonModel> list;
    private LayoutInflater layoutInflater;
    private DynamicsPresenter dynamicsPresenter;

    private String[] dates = new String[2];

    public YouYuanNearAdapter(Activity context, List<DynamicsBean.PersonModel> list, DynamicsPresenter dynamicsPresenter) {
        this.context = context;
        this.list = list;
        this.dynamicsPresenter = dynamicsPresenter;
        layoutInflater = LayoutInflater.from(context);
        dates = getDates();
    }

    private String[] getDates() {
        long t = System.currentTimeMillis();
        // The second timestamp is 24*60*60*1000 = 86,400,000 ms earlier, so index 0 holds today
        // and index 1 yesterday, both formatted by DateUtil.
        String[] date = {DateUtil.formatInMillisToStringMD1(t), DateUtil.formatInMillisToStringMD1(t - 24 * 60 * 60 * 1000)};
        return date;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    /**
     * Parallel ten-entry arrays indexed together by getView's random 0–9 value. Repeated entries
     * weight the draw; for example, 可爱 at indexes 7 and 8 comes up 2 times in 10.
     */
    String[] personalityTags = {"温柔","温柔","温柔","开放","爽朗","理智","宅","可爱","可爱","小资"};
    String[] hobbyTags = {"上网","上网","音乐","电影","逛街","旅游","摄影","电影","电影","逛街"};

    String[] incomeRanges = {"2000-5000元","2000-5000元","2000-5000元","2000-5000元","5000-7000元","10000元以上","5000-7000元","2000-5000元","2000以下","2000以下"};

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // random tags are shown for each row
        int randomIndex = new Random().nextInt(10);
        final DynamicsBean.PersonModel bean = list.get(position);

        ImageViewHolder viewHolder;
        // A fresh row is inflated and its child views are cached in a holder stored as the view's
        // tag; recycled rows reuse that holder and skip the lookups.
        if (convertView == null) {
            viewHolder = new ImageViewHolder();
            convertView = layoutInflater.inflate(R.layout.youyuan_item_near, null);
            viewHolder.headIv = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ageTv = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.heightTv = (TextView) convertView.findViewById(R.id.tv_height);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.locationTv = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.sayhiTv = (TextView) convertView.findViewById(R.id.btn_sayhi);
            viewHolder.tv1_ra = (TextView) convertView.findViewById(R.id.tv1_ra);
            viewHolder.tv2_ra = (TextView) convertView.findViewById(R.id.tv2_ra);

            assert convertView != null;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(bean.getNickname());
        GlideProxy.getInstance().loadNetImage(context, urlZoomReplace1(bean.getAvatar()), R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, viewHolder.headIv);
        // Any value containing 保密 shows just that word; otherwise a unit is appended. For example,
        // age "25" becomes "25岁" and height "170" becomes "170cm".
        viewHolder.ageTv.setText(bean.getAge().contains("保密")?"保密":(bean.getAge() + "岁"));
        viewHolder.heightTv.setText(bean.getHeight().contains("保密")?"保密":(bean.getHeight() + "cm"));
        viewHolder.locationTv.setText(bean.getDistanceKm() + "km");
        viewHolder.tv1_ra.setText(personalityTags[randomIndex]);
        viewHolder.tv2_ra.setText(hobbyTags[randomIndex]);
        viewHolder.tv_money.setText(bean.getIncome());
        // Listeners are reattached on every bind so that a recycled view refers to the current
        // row's bean, not the one it last showed.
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

        // The button style is reset on every bind from the bean's noticed flag, because a recycled
        // view may still carry another row's style.
        if (bean.isNoticed()) {
            viewHolder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_n);
            viewHolder.sayhiTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_h);
            viewHolder.sayhiTv.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        // Final copy of the holder so the click listener can restyle this row's button.
        final ImageViewHolder holder = viewHolder;
        viewHolder.sayhiTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An already-greeted row only shows a toast. When isFivePlus() is true, the call
                // goes to fiveGreet alone. Otherwise the greet is sent, the button is restyled and
                // the bean is marked as noticed.
                if (bean.isNoticed()) {
                    Toast.makeText(context, "已打招呼，请耐心等待对方回复", Toast.LENGTH_SHORT).show();
                } else {
                    if (GoToTheMain.isFivePlus()) {
                        GoToTheMain.fiveGreet(context);
                    } else {
                        GoToTheMain.fiveGreet(context);
                        dynamicsPresenter.greet(bean.getId(),false);
                        holder.sayhiTv.setBackgroundResource(R.drawable.youyuan_btn_hello_n);
                        holder.sayhiTv.setTextColor(context.getResources().getColor(R.color.white));
                        // Setting the flag on the bean makes later taps show the toast and keeps
                        // the greeted style on later binds.
                        bean.setNoticed(true);
                        // Sends the user's own account from preferences, the target id and "0".
                        dynamicsPresenter.seduce(AbSharedUtil.getString(context,"login_account"),bean.getId(),"0");
                    }
                }
            }
        });
        return convertView;
    }
    
    // Replaces the host of the avatar URL and appends the thumbnail style
    public static String urlZoomReplace1(String url) {
        String[] split = url.split("/");
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if (i == 2) {
                builder.append("img.cdn.example/");
            } else {
                builder.append(split[i] + "/");
            }
        }

        builder.deleteCharAt(builder.length() - 1).append("?x-oss-process=style/style_touxiang");
        return builder.toString();
    }

    public class ImageViewHolder {
        public ImageView headIv;
        public TextView nameTv;
        public TextView tageTv;
        public TextView ageTv;
        public TextView heightTv;
        public TextView tv_money;
        public TextView tv1_ra;
        public TextView tv2_ra;
        public TextView locationTv;
        public TextView addrTv;
        public TextView sayhiTv;
    }
}
