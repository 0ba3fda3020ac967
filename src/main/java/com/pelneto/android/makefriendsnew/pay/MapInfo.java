/*
 * A string map whose toString gives its JSON object form, so passing it anywhere a string is
 * expected yields that JSON.
 */
package com.pelneto.android.makefriendsnew.pay;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The WeChat pay request the server prepared for an order (appid, prepayid ...), handed on to the
 * pay module as JSON.
 */
public class MapInfo extends HashMap<String, String> {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
