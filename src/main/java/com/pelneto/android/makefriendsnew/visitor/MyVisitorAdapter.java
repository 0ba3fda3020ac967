/*
 * Reuses MeLoverAdapter unchanged for the visitors list: the list and the VIP flag go to the
 * parent, and null is passed as its last argument.
 */
package com.pelneto.android.makefriendsnew.visitor;

import android.app.Activity;

import com.pelneto.android.makefriendsnew.lover.MeLoverAdapter;
import com.pelneto.android.makefriendsnew.lover.MeLoverBean;

import java.util.List;

/**
 * My recent visitors: the same cells as the likes grid, hidden for members who are not VIP. Taps
 * are handled by the screen's grid listener.
 */
public class MyVisitorAdapter extends MeLoverAdapter {

    public MyVisitorAdapter(Activity activity, List<MeLoverBean.PersionModel> list, boolean isVip) {
        super(activity, list, isVip, null);
    }
}
