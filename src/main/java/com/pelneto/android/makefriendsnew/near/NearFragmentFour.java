package com.pelneto.android.makefriendsnew.near;

import com.pelneto.android.makefriendsnew.youyuan.YouYuanNearFragmentFour;

/**
 * The recommend tab: the screen that youyuan.YouYuanNearFragmentFour holds, under the name
 * MainActivity uses.
 */
public class NearFragmentFour extends YouYuanNearFragmentFour {
}
