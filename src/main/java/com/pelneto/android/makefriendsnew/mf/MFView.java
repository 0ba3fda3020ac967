/*
 * Receives the saved partner conditions as one comma-separated string.
 */
package com.pelneto.android.makefriendsnew.mf;

public interface MFView {
    /**
     * The saved choice indices, "age,height,education,income,residence,".
     */
    void loadDataSuc(String conditionStr);
}
