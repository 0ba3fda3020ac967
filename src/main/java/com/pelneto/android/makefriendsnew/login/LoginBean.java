/*
 * Gson fills these public fields from the sign-in or sign-up answer. save then copies them into
 * the app's shared preferences, where other screens read them by key.
 */
package com.pelneto.android.makefriendsnew.login;

import android.content.Context;

import com.util.AbSharedUtil;
import com.util.model.AbBaseBean;

/**
 * The answer to a sign-in or a sign-up: the member's standing, which the app keeps in its
 * preferences. A sign-up answer also carries the account and password that the server made.
 */
public class LoginBean extends AbBaseBean {
    public String account;
    public String password;
    public String rongim_token;
    public String nickname;
    /** 1 man, 0 woman, as the registration screens send it. */
    public int gender;
    public int has_vip;
    public String bean_num;
    public boolean is_bind_phone;
    public int get_msg;
    /** "0" when this is not the first sign-in today. */
    public String day_first;

    /** Stores what the app reads after a sign-in, with the credentials the next start signs in with. */
    public void save(Context context, String account, String password) {
        AbSharedUtil.putString(context, "login_account", account);
        AbSharedUtil.putString(context, "login_password", password);
        AbSharedUtil.putString(context, "rongim_token", rongim_token);
        AbSharedUtil.putString(context, "nick_name", nickname);
        AbSharedUtil.putBoolean(context, "has_girl", gender == 0);
        AbSharedUtil.putInt(context, "has_vip", has_vip);
        AbSharedUtil.putString(context, "bean_num", bean_num);
        AbSharedUtil.putBoolean(context, "is_bind_phone", is_bind_phone);
        AbSharedUtil.putInt(context, "get_msg", get_msg);
        AbSharedUtil.putString(context, "day_first", day_first);
        AbSharedUtil.putBoolean(context, "is_online", true);
        AbSharedUtil.putBoolean(context, "has_auto_login", true);
    }
}
