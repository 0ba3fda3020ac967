/*
 * Passes page loads from a view to MeVisitorModel; addTaskListener must run before loadMoreData so
 * the model gets a non-null view.
 */
package com.pelneto.android.makefriendsnew.visitor;

public class MeVisitorPresenter {
    MeVisitorView view;
    MeVisitorModel model = new MeVisitorModel();

    /**
     * Returns this so creating the presenter and registering the view fit in one expression.
     */
    public MeVisitorPresenter addTaskListener(MeVisitorView viewListener) {
        view = viewListener;
        return this;
    }

    public void loadMoreData(int page) {
        model.loadMoreData(page, view);
    }
}
