/*
 * Gson fills the fields from the goods-list answer; there are no setters. MonthFragment shows num
 * and unit side by side, so num 3 and unit "个" appear as "3个".
 */
package com.pelneto.android.makefriendsnew.good;

/**
 * A product on sale: VIP, red beans or a letter package. The price is in fen.
 */
public class GoodsBean {
    private int id;
    private int type;
    private String name;
    private int price;
    private int num;
    private String unit;
    private String info;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getInfo() {
        return info;
    }
}
