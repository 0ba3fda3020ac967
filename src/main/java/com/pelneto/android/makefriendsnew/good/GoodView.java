/*
 * Receives a product list and, separately, the names of recent buyers.
 */
package com.pelneto.android.makefriendsnew.good;

import java.util.ArrayList;

public interface GoodView {
    void loadGoodsBean(ArrayList<GoodsBean> goodsBeen);

    /**
     * Recent buyers, e.g. "某某开通了VIP".
     */
    void loadRank(ArrayList<String> winners);
}
