/*
 * Reuses TaListAdapter's rows for the member's own posts, passing null as the parent constructor's
 * third argument and adding nothing else.
 */
package com.pelneto.android.makefriendsnew.mydynamics;

import android.app.Activity;

import com.pelneto.android.makefriendsnew.talist.DynamicInfo;
import com.pelneto.android.makefriendsnew.talist.TaListAdapter;

import java.util.List;

/**
 * My own posts, in the same rows as a member's posts; the avatar and image are files on the
 * device.
 */
public class MyDynamicsAdapter extends TaListAdapter {

    public MyDynamicsAdapter(Activity context, List<DynamicInfo> list) {
        super(context, list, null);
    }
}
