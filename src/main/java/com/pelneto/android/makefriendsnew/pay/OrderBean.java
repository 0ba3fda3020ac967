/*
 * Plain Serializable data holder for one order, with public fields and no logic, so a whole order
 * can be stored in an Intent or Bundle.
 */
package com.pelneto.android.makefriendsnew.pay;

import java.io.Serializable;

public class OrderBean implements Serializable{
    public int id;
    public int uid;
    public int goodid;
    public int type;
    public int paytype;
    public int price;
    public String name;
    public int num;
    public String unit;
    public String paytime;
    public String paynum;
    public String ordernum;
    public String status;
    public String createtime;
    public String updatetime;
}
