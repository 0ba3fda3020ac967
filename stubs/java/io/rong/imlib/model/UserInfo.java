/*
 * Stand-in for the IM SDK's sender details carried with a message: name and avatar address.
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Unlike the SDK's UserInfo, which also takes the user id as its first argument, this one holds no
 * id.
 */
public class UserInfo {

    private final String name;
    private final Uri portraitUri;

    public UserInfo(String name, Uri portraitUri) {
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
