/*
 * Callbacks TaModel makes into the member page once a request answers: the profile and photos, one
 * dynamic, the contact lookup's result and a greeting's message.
 */
package com.pelneto.android.makefriendsnew.ta;

import java.util.List;

public interface TaView {
    void setData(PersonBean bean);

    /**
     * The member's photos, a fresh list on each call (never null); setData comes first.
     */
    void setAvatarList(List<String> list);

    /**
     * type: 1 QQ, 2 phone, 3 WeChat.
     */
    void setContact(int type, String value);

    /**
     * The dynamic asked for, or null when the request failed.
     */
    void loadTaDynamicModel(TaDynamicModel model);

    void getPhoneSuc(String text);

    void getPhoneFail();

    void greetSuccess(String statusDes);
}
