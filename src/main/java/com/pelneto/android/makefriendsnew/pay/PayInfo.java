/*
 * Holds an order reply: a `MapInfo`, an `OrderBean`, a `nowTime` string and a `signStr`, on top of
 * `AbBaseBean`.
 */
package com.pelneto.android.makefriendsnew.pay;

import com.util.model.AbBaseBean;

public class PayInfo extends AbBaseBean {

    public MapInfo map;
    public OrderBean order;
    public String nowTime;
    public String signStr;

}
