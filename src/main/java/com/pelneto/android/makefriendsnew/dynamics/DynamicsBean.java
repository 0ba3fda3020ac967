package com.pelneto.android.makefriendsnew.dynamics;

import com.util.model.AbBaseBean;

import java.util.List;

/**
 * One page of nearby people.
 */
public class DynamicsBean extends AbBaseBean {
    public List<PersonModel> aaData;

    public static class PersonModel {
        String id;
        String nickname;
        String avatar;
        String age;
        String height;
        String distanceKm;
        String income;
        public String dynamicsId;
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

        public String getDistanceKm() {
            return distanceKm;
        }

        public String getIncome() {
            return income;
        }

        public boolean isNoticed() {
            return noticed;
        }

        public void setNoticed(boolean noticed) {
            this.noticed = noticed;
        }
    }
}
