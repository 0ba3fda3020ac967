/*
 * Callback that ObserverService invokes with each event's sender and type code.
 */
package com.msg;

/**
 * Receives the events sent through ObserverService, on the main thread.
 */
public interface OnMsgObserverListener {
    void onMsgNotification(Object sender, int type);
}
