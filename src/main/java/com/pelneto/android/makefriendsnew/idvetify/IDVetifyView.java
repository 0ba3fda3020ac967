/*
 * Receives the outcome of spending beans.
 */
package com.pelneto.android.makefriendsnew.idvetify;

public interface IDVetifyView {
    /** The beans were paid; the new balance is stored in bean_num. */
    void costSuc();

    void costFail();
}
