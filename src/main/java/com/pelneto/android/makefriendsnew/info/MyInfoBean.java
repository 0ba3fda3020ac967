/*
 * Gson fills this profile answer, nesting the member's fields in User beside the address and
 * avatar lists. MyInfoModel.getData hands all three to the view. MyInfoModel.edit turns a User
 * back into request parameters by serializing it with Gson, so each private field's name is both
 * the JSON key read and the parameter posted. Only some fields have getters or setters; Gson
 * reaches the rest by reflection.
 */
package com.pelneto.android.makefriendsnew.info;

import com.util.model.AbBaseBean;

import java.util.List;

/**
 * My profile as the server answers it. The same User is filled by the profile screen and sent
 * back to save it.
 */
public class MyInfoBean extends AbBaseBean {
    public User user;
    /**
     * Passed to the view as the server sent them; null when the answer has no such list.
     */
    public List<String> addresslist;
    public List<String> avatarlist;

    /**
     * Creates and keeps an empty User when the answer had none, so callers always get an object
     * and repeated calls return the same one.
     */
    public User getUserModel() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Renaming a field changes which JSON key it reads and which parameter edit posts, so names
     * follow the server. A string never set stays null, and Gson's default leaves it out of the
     * edit request. id and birth are primitives, so they are always posted, as "0" when unset.
     */
    public static class User {
        private int id;
        private String channel;
        private String nickname;
        /** Sent when saving, "yyyy-MM-dd". */
        private String birthday;
        /** Answered by the server, epoch milliseconds. */
        private long birth;
        /** "province-city". */
        private String address;
        private String sign;
        private String phone;
        private String qq;
        /** Names joined with ",". */
        private String hobby;
        private String personality;
        private String graduate;
        private String job;
        private String income;
        private String house;
        private String car;
        private String marry;
        private String child;
        private String distance;
        private String lovetype;
        private String livetog;
        private String withparent;
        private String pos;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        /**
         * Only a setter: channel is written for the edit request and never read back here.
         */
        public void setChannel(String channel) { this.channel = channel; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        /**
         * birthday has only a setter and birth only a getter: the screen reads the answer's birth
         * and writes the save's birthday.
         */
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public long getBirth() { return birth; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getQq() { return qq; }
        public void setQq(String qq) { this.qq = qq; }
        public String getHobby() { return hobby; }
        public void setHobby(String hobby) { this.hobby = hobby; }
        public String getPersonality() { return personality; }
        public void setPersonality(String personality) { this.personality = personality; }
        public String getGraduate() { return graduate; }
        public void setGraduate(String graduate) { this.graduate = graduate; }
        public String getJob() { return job; }
        public void setJob(String job) { this.job = job; }
        public String getIncome() { return income; }
        public void setIncome(String income) { this.income = income; }
        public String getHouse() { return house; }
        public void setHouse(String house) { this.house = house; }
        public String getCar() { return car; }
        public void setCar(String car) { this.car = car; }
        public String getMarry() { return marry; }
        public void setMarry(String marry) { this.marry = marry; }
        public String getChild() { return child; }
        public void setChild(String child) { this.child = child; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
        public String getLovetype() { return lovetype; }
        public void setLovetype(String lovetype) { this.lovetype = lovetype; }
        public String getLivetog() { return livetog; }
        public void setLivetog(String livetog) { this.livetog = livetog; }
        public String getWithparent() { return withparent; }
        public void setWithparent(String withparent) { this.withparent = withparent; }
        public String getPos() { return pos; }
        public void setPos(String pos) { this.pos = pos; }
    }
}
