/*
 * Serializable, so the form can travel between the sign-up screens inside an Intent;
 * RegisterModel.register reads it through the getters.
 */
package com.pelneto.android.makefriendsnew.register;

import java.io.Serializable;

/** The sign-up form, filled screen by screen and sent by RegisterModel.register. */
public class RegisterBean implements Serializable {
    /**
     * Any of these may stay null; register leaves null ones out of the form instead of sending
     * them.
     */
    private String channel, address, nickname, birthday, hobby, job, income, personality;
    /** 1 man, 0 woman. */
    private int gender;
    /**
     * Unlike the strings, these ints are always sent; a value never set goes out as "0".
     */
    private int age, height;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public int getGender() {
        return gender;
    }

    /**
     * No range check; register sends whatever int is stored here.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
