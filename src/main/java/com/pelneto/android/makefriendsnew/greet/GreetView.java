/*
 * Receives the saved greeting and the result of checking a new one.
 */
package com.pelneto.android.makefriendsnew.greet;

public interface GreetView {
    void loadGreet(String content);

    void checkSuc();

    void checkFail();
}
