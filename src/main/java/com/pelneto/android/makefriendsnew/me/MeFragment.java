/*
 * Shows the member's centre from shared preferences rather than from a server answer: showInfo
 * reads the keys that sign-in and MeModel write, plus the avatar from AvatarDB. A refresh goes
 * from getUserCenter through MePresenter to MeModel, which saves the new values and calls
 * getUserCenterSuc to redraw. Every entry in ENTRIES shares one listener that opens the matching
 * screen.
 */
package com.pelneto.android.makefriendsnew.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.AvatarDB;
import com.db.AvatarInfo;
import com.glide.GlideProxy;
import com.pelneto.android.makefriendsnew.AbFragment;
import com.pelneto.android.makefriendsnew.EditGreetActivity;
import com.pelneto.android.makefriendsnew.MeLoversActivity;
import com.pelneto.android.makefriendsnew.MeMFActivity;
import com.pelneto.android.makefriendsnew.MeVetifyActivity;
import com.pelneto.android.makefriendsnew.MeVistorsActivity;
import com.pelneto.android.makefriendsnew.MyApplication;
import com.pelneto.android.makefriendsnew.MyDynamicActivity;
import com.pelneto.android.makefriendsnew.R;
import com.pelneto.android.makefriendsnew.SettingActivity;
import com.pelneto.android.makefriendsnew.pay.VIPActivity;
import com.util.AbSharedUtil;
import com.widget.NoDoubleClickListener;

/**
 * The member's own centre: nickname, VIP state and beans, and the entries to the member's own
 * screens.
 */
public class MeFragment extends AbFragment implements MeView {
    /**
     * Built with the fragment itself as the view, so the refresh answer comes back here.
     */
    MePresenter mePresenter = new MePresenter().addTaskListener(this);
    /**
     * Every id must be in fragment_me and have a case below. A missing id makes findViewById
     * return null and the listener call throw; an id without a case does nothing on tap.
     */
    static final int[] ENTRIES = {R.id.me_vetify, R.id.me_likeme, R.id.me_melike, R.id.me_visitors, R.id.me_mf,
            R.id.me_dynamic, R.id.me_greet, R.id.me_vip, R.id.me_setting};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; Android adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.title_tv)).setText("❤ 我的 ❤");
        for (int id : ENTRIES) {
            getView().findViewById(id).setOnClickListener(entryListener);
        }
    }

    /**
     * Created with the fragment, so it exists before onActivityCreated attaches it.
     */
    NoDoubleClickListener entryListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.me_vetify:
                    MeVetifyActivity.launch(getActivity());
                    break;
                case R.id.me_likeme:
                    MeLoversActivity.launch(getActivity(), "0");
                    break;
                case R.id.me_melike:
                    MeLoversActivity.launch(getActivity(), "1");
                    break;
                case R.id.me_visitors:
                    MeVistorsActivity.launch(getActivity());
                    break;
                case R.id.me_mf:
                    MeMFActivity.launch(getActivity());
                    break;
                case R.id.me_dynamic:
                    MyDynamicActivity.launch(getActivity());
                    break;
                case R.id.me_greet:
                    EditGreetActivity.launch(getActivity());
                    break;
                case R.id.me_vip:
                    VIPActivity.launch(getActivity());
                    break;
                case R.id.me_setting:
                    SettingActivity.launch(getActivity());
                    break;
            }
        }
    };

    /**
     * Asks the server for the member's current state; MainActivity calls it whenever the tab is
     * chosen, possibly before the page's views exist.
     */
    public void getUserCenter() {
        // Uses the application context, so the preference writes do not depend on the fragment
        // being attached.
        mePresenter.getUserCenter(MyApplication.getInstance());
    }

    @Override
    public void getUserCenterSuc() {
        // Preferences are already updated when this runs, so showInfo reads the new values.
        showInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screens opened from here may have changed the avatar or the nickname.
        showInfo();
    }

    private void showInfo() {
        View root = getView();
        // A refresh can answer before the views exist or after they are gone; the saved values
        // then show at the next onResume.
        if (root == null) {
            return;
        }
        // An empty nickname shows as 我, a null bean count as 0, and only has_vip 1 reads as VIP.
        String account = AbSharedUtil.getString(getActivity(), "login_account");
        String nickname = AbSharedUtil.getString(getActivity(), "nick_name");
        String beans = AbSharedUtil.getString(getActivity(), "bean_num");
        ((TextView) root.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(nickname) ? "我" : nickname);
        ((TextView) root.findViewById(R.id.tv_account)).setText("账号：" + account);
        ((TextView) root.findViewById(R.id.tv_vip)).setText(AbSharedUtil.getInt(getActivity(), "has_vip") == 1 ? "VIP会员" : "普通会员");
        ((TextView) root.findViewById(R.id.tv_bean)).setText("红豆：" + (beans == null ? "0" : beans));
        AvatarDB avatarDB = new AvatarDB(getActivity());
        // The avatar is looked up by account; with none stored, the image view keeps what it
        // showed before.
        AvatarInfo avatar = avatarDB.getAvatar(account);
        avatarDB.close();
        if (avatar != null) {
            GlideProxy.getInstance().loadLocalCircleImage(getActivity(), avatar.img, R.drawable.chat_head_img_default,
                    R.drawable.chat_head_img_default, (ImageView) root.findViewById(R.id.iv_head));
        }
    }
}
