/*
 * Receives the VIP goods that GirlRegPresenter.getList fetches.
 */
package com.pelneto.android.makefriendsnew.girlreg;

import com.pelneto.android.makefriendsnew.good.GoodsBean;

import java.util.ArrayList;

public interface GirlVipView {
    void loadGoodsBean(ArrayList<GoodsBean> goodsBeen);
}
