/*
 * Stands in for the pickerview library's ArrayWheelAdapter: hands a list's items to a WheelView,
 * each shown by its toString().
 */
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> items;

    /** length is the library's display-length hint; the wheel here sizes itself. */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        // A bad index throws here, while the library's adapter returns an empty string.
        return items.get(index);
    }
}
