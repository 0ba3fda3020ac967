/*
 * Keeps a process-wide list of listeners and calls each one with a sender and an event type. A
 * call made on another thread is reposted to the main looper, which then runs the same method
 * again and delivers to listeners in the order they registered.
 */
package com.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes in-app message events to the registered observers. Types: 1 a new message or notice
 * was stored, 3 unread counts changed, -100 close the main screen, -199 the app is exiting.
 * Observers are called on the main thread: at once when notifyObserver runs there, else posted.
 */
public class ObserverService {
    private static final ObserverService instance = new ObserverService();
    /**
     * Copy-on-write lets a listener unregister while it is being notified without breaking the
     * loop.
     */
    private final List<OnMsgObserverListener> listeners = new CopyOnWriteArrayList<>();

    public static ObserverService getInstance() {
        return instance;
    }

    public void registerObserver(OnMsgObserverListener listener) {
        // Registering the same listener twice keeps one entry, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OnMsgObserverListener listener) {
        listeners.remove(listener);
    }

    public void notifyObserver(final Object sender, final int type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyObserver(sender, type);
                }
            });
            return;
        }
        for (OnMsgObserverListener listener : listeners) {
            listener.onMsgNotification(sender, type);
        }
    }
}
