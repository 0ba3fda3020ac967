/*
 * Gson shape of one province entry; getSub returns null when an entry has no sub array.
 */
package com.pelneto.android.makefriendsnew.newutils;

import java.util.List;

/** One province of assets/address.json, with its cities. */
public class AddressJsonRoot {
    private String name;
    private List<AddressJsonSub> sub;

    public String getName() {
        return name;
    }

    public List<AddressJsonSub> getSub() {
        return sub;
    }
}
