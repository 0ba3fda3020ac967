/*
 * Stand-in for the IM SDK's text message body: the text and, if sent along, the sender's details.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The SDK makes a TextMessage with TextMessage.obtain(text) and adds the sender with setUserInfo.
 * This stub takes both in its constructor.
 */
public class TextMessage extends MessageContent {

    private final String content;
    private final UserInfo userInfo;

    public TextMessage(String content, UserInfo userInfo) {
        this.content = content;
        this.userInfo = userInfo;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
