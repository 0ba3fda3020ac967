/*
 * Forwards the client id to MainModel; the view set through addTaskListener receives the server's
 * message.
 */
package com.pelneto.android.makefriendsnew.main;

public class MainPresenter {
    MainView view;
    MainModel model = new MainModel();

    public MainPresenter addTaskListener(MainView viewListener) {
        view = viewListener;
        return this;
    }

    /**
     * Binds the push client id to the signed-in member (the session cookie names the member).
     */
    public void addClientId(String clientId) {
        model.addClientId(clientId, view);
    }
}
