/*
 * Stand-in for the IM SDK's client: an in-process connection that answers connect() on the main
 * thread (an empty token is refused, any other connects with the token as the user id) and
 * tracks the connection status (DISCONNECTED until connected, again after logout()), telling the
 * status listener of each change. No server is contacted and no message travels.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static void init(Context context) {
        instance.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        statusListener = null;
        receiveListener = null;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(token);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    /**
     * Sends content to the user targetId (the chat screens). Nothing travels, but as with the SDK a
     * connection is needed: the callback comes on the main thread, onSuccess with the time sent
     * while connected, else onError.
     */
    public void sendMessage(String targetId, MessageContent content, final SendMessageCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    callback.onSuccess(System.currentTimeMillis());
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * For tests, standing in for the server: hands the messages, as one delivery, to the
     * registered receive listener on the calling thread.
     */
    public static void deliverForTest(Message... messages) {
        for (int i = 0; i < messages.length && receiveListener != null; i++) {
            receiveListener.onReceived(messages[i], messages.length - 1 - i);
        }
    }

    public interface SendMessageCallback {
        void onSuccess(long sentTime);

        void onError();
    }

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    /** The stand-in never fails a connect, so it has no error to give. */
    public enum ErrorCode {
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            /**
             * The SDK's ConnectionStatus has more values, such as NETWORK_UNAVAILABLE, CONNECTING
             * and KICKED_OFFLINE_BY_OTHER_CLIENT. This stub has only these two, so a listener or a
             * switch on the status never sees the others here.
             */
            CONNECTED(0), DISCONNECTED(2);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in the same delivery. */
        boolean onReceived(Message message, int left);
    }
}
