/*
 * Gson shape of a city entry; only its name is read.
 */
package com.pelneto.android.makefriendsnew.newutils;

/** One city of a province in assets/address.json. */
public class AddressJsonSub {
    private String name;

    public String getName() {
        return name;
    }
}
