/*
 * Serves two screens through two listeners. register hands the sign-up to RegisterModel and turns
 * its callbacks into GirlRegView's. getList fetches the VIP goods through a new GoodPresenter and
 * passes them to GirlVipView. Call addTaskListener before register and addTaskListener1 before
 * getList, since each answer goes to its matching field.
 */
package com.pelneto.android.makefriendsnew.girlreg;

import com.pelneto.android.makefriendsnew.good.GoodPresenter;
import com.pelneto.android.makefriendsnew.good.GoodView;
import com.pelneto.android.makefriendsnew.good.GoodsBean;
import com.pelneto.android.makefriendsnew.register.RegisterBean;
import com.pelneto.android.makefriendsnew.register.RegisterModel;
import com.pelneto.android.makefriendsnew.register.RegisterSucView;

import java.util.ArrayList;

/** The women's sign-up (the same request as the men's) and the VIP offers shown to women. */
public class GirlRegPresenter {
    GirlRegView view;
    GirlVipView vipView;

    public GirlRegPresenter addTaskListener(GirlRegView v) {
        view = v;
        return this;
    }

    public GirlRegPresenter addTaskListener1(GirlVipView v) {
        vipView = v;
        return this;
    }

    public void register(RegisterBean bean) {
        new RegisterModel().register(bean, new RegisterSucView() {
            @Override
            public void registerSuc(String dayFirst) {
                view.registerSuc();
            }

            @Override
            public void registerFail() {
                view.registerFail();
            }
        });
    }

    /** The VIP offers, as VIPActivity lists them (goods type "3"). */
    public void getList() {
        new GoodPresenter().addTaskListener(new GoodView() {
            @Override
            public void loadGoodsBean(ArrayList<GoodsBean> goodsBeen) {
                vipView.loadGoodsBean(goodsBeen);
            }

            @Override
            public void loadRank(ArrayList<String> winners) {
            }
        }).getList("3");
    }
}
