/*
 * Passes the member page's requests to a TaModel it owns, adding the view stored by
 * addTaskListener. That call has to come first, or the model receives a null view.
 */
package com.pelneto.android.makefriendsnew.ta;

public class TaPresenter {
    TaView view;
    TaModel model = new TaModel();

    public TaPresenter addTaskListener(TaView viewListener) {
        view = viewListener;
        return this;
    }

    public void getUserInfo(String id) {
        model.getUserInfo(id, view);
    }

    public void getDynamicsAbout(String id, String dynamicId) {
        model.getDynamicsAbout(id, dynamicId, view);
    }

    /**
     * flag: every caller passes false; it asks for nothing more.
     */
    public void getGreet(String id, boolean flag) {
        // flag is not passed on; only the id reaches the model.
        model.getGreet(id, view);
    }

    public void seduce(String account, String id, String type) {
        // seduce and getBlackInfo take no view, so they work even before addTaskListener.
        model.seduce(account, id, type);
    }

    public void getBlackInfo(String id) {
        model.getBlackInfo(id);
    }

    /**
     * type: "1" QQ, "2" phone.
     */
    public void getVipphone(String id, String type) {
        model.getVipphone(id, type, view);
    }
}
