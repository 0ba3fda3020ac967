/*
 * Holds one answer of the daily-recommendation request as Gson fills it: the status fields of
 * AbBaseBean plus aaData, the members to show.
 */
package com.pelneto.android.makefriendsnew.daily;

import com.util.model.AbBaseBean;

import java.util.List;

/** One batch of daily recommendations. */
public class DailyBean extends AbBaseBean {
    public List<PersionModel> aaData;

    public PersionModel getModel() {
        return new PersionModel();
    }

    /**
     * One recommended member. nickname has a getter but no setter, so only Gson fills it.
     */
    public static class PersionModel {
        private int id;
        private String avatar;
        private String nickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
