/*
 * Gson fills these from the centre answer; MeModel saves them under the keys sign-in uses.
 */
package com.pelneto.android.makefriendsnew.me;

import com.util.model.AbBaseBean;

/**
 * The member's own centre: what a purchase or an edit may have changed since sign-in.
 */
public class MeBean extends AbBaseBean {
    public String nickname;
    public int has_vip;
    public String bean_num;
}
