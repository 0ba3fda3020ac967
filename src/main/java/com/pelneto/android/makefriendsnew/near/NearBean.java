/*
 * Gson target for the people-list answers that NearModel posts. isSuc and statusDes come from
 * AbBaseBean, and PersonModel holds one person's fields exactly as the server sends them.
 */
package com.pelneto.android.makefriendsnew.near;

import com.util.model.AbBaseBean;

import java.util.List;

/**
 * One page of people: recommendlist (the recommend tab's groups of nine) and aaData (search
 * results). The server sends both lists, possibly empty.
 */
public class NearBean extends AbBaseBean {
    /**
     * Gson leaves a list null when its key is missing from the JSON, and NearModel hands both
     * lists to loadDataSuc without checking them.
     */
    public List<PersonModel> recommendlist;
    public List<PersonModel> aaData;
    /** Whether the bean shop offers its discount to this member. */
    public boolean discount;

    public static class PersonModel {
        String id;
        String nickname;
        String avatar;
        String age;
        String height;
        /**
         * The only public field of the person; every other field is read through its getter.
         */
        public String dynamicsId;
        /**
         * The only field with a setter, so a screen can change it locally without a new request.
         */
        boolean noticed;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public boolean isNoticed() {
            return noticed;
        }

        public void setNoticed(boolean noticed) {
            this.noticed = noticed;
        }
    }
}
