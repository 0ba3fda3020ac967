/*
 * Gson fills the page fields, and each row's private fields by reflection under the server's
 * names. Rows have getters only, and id stays a string.
 */
package com.pelneto.android.makefriendsnew.lover;

import com.util.model.AbBaseBean;

import java.util.List;

/**
 * One page of a list of members (likes, visitors): the total count and the rows.
 */
public class MeLoverBean extends AbBaseBean {
    public int iTotalRecords;
    /**
     * Null when the answer has no rows; MeLoverModel then makes no callback.
     */
    public List<PersionModel> aaData;

    public static class PersionModel {
        private String id;
        private String nickname;
        private String avatar;
        /** Whether I greeted this member already. */
        private boolean noticed;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isNoticed() {
            return noticed;
        }
    }
}
