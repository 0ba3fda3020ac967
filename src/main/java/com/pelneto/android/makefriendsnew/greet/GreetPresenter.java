/*
 * Forwards greeting requests to a GreetModel along with the view set by addTaskListener, which
 * must be called first.
 */
package com.pelneto.android.makefriendsnew.greet;

public class GreetPresenter {
    GreetView view;
    GreetModel model = new GreetModel();

    public GreetPresenter addTaskListener(GreetView viewListener) {
        view = viewListener;
        return this;
    }

    public void querygreet() {
        model.querygreet(view);
    }

    /**
     * Submits the custom greeting for review.
     */
    public void checkGreet(String content) {
        model.checkGreet(content, view);
    }
}
