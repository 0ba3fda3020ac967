/*
 * Forwards the activity's order and callback requests to one `PayModel`, passing the `PayView` set
 * by `addTaskListener`. `addTaskListener` must run first, or the model receives a null view.
 */
package com.pelneto.android.makefriendsnew.pay;

public class PayPresenter {
    PayModel payModel = new PayModel();
    PayView payView;

    public PayPresenter addTaskListener(PayView viewListener){
        payView = viewListener;
        return this;
    }

    public void pay(int payType, String pid,String channel){
        payModel.pay(payType,pid,payView,channel);
    }

    public void payCallBack(){
        payModel.payCallBack(payView);
    }

}
