/*
 * Holds another member's profile as parsed by Gson from TaModel's user/detail answer. Gson sets
 * the private fields by matching their names to the JSON keys, so renaming a field breaks its
 * mapping. Every attribute is text, even numeric ones such as age and height, and is read through
 * plain getters. Only noticed can change after parsing.
 */
package com.pelneto.android.makefriendsnew.ta;

/**
 * Another member's profile. noticed: the signed-in member has greeted them; dynamicId: their
 * latest dynamic, if any.
 */
public class PersonBean {
    /**
     * All values are strings, so a key missing from the answer leaves null rather than a default,
     * and callers must cope with null when showing them.
     */
    private String nickname, avatar, age, height, graduate, sign, job, income, blood, weight, astro, marry, house,
            car, pos, lovetype, distance, child, livetog, withparent, hobby, personality;
    /**
     * Parsed and read like the fields above, each through its own getter below.
     */
    private String ta_address, ta_age, ta_income, ta_height, ta_graduate;
    /**
     * A missing key parses as false, and setNoticed is the only way to change any state after
     * parsing.
     */
    private boolean noticed;
    /**
     * Public and without a getter, so callers read it directly; Gson fills it the same way as the
     * private fields.
     */
    public String dynamicId;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isNoticed() {
        return noticed;
    }

    public void setNoticed(boolean noticed) {
        this.noticed = noticed;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getGraduate() {
        return graduate;
    }

    public String getSign() {
        return sign;
    }

    public String getJob() {
        return job;
    }

    public String getIncome() {
        return income;
    }

    public String getBlood() {
        return blood;
    }

    public String getWeight() {
        return weight;
    }

    public String getAstro() {
        return astro;
    }

    public String getMarry() {
        return marry;
    }

    public String getHouse() {
        return house;
    }

    public String getCar() {
        return car;
    }

    public String getPos() {
        return pos;
    }

    public String getLovetype() {
        return lovetype;
    }

    /**
     * Whether a long-distance relationship is acceptable (not a distance).
     */
    public String getDistance() {
        return distance;
    }

    public String getChild() {
        return child;
    }

    public String getLivetog() {
        return livetog;
    }

    public String getWithparent() {
        return withparent;
    }

    public String getHobby() {
        return hobby;
    }

    public String getPersonality() {
        return personality;
    }

    public String getTa_address() {
        return ta_address;
    }

    public String getTa_age() {
        return ta_age;
    }

    public String getTa_income() {
        return ta_income;
    }

    public String getTa_height() {
        return ta_height;
    }

    public String getTa_graduate() {
        return ta_graduate;
    }
}
