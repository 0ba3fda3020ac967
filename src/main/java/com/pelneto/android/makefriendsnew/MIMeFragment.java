package com.pelneto.android.makefriendsnew;

import com.pelneto.android.makefriendsnew.me.MeFragment;

/**
 * The me tab under the name MainActivity forwards activity results to: the screen me.MeFragment
 * holds.
 */
public class MIMeFragment extends MeFragment {
}
