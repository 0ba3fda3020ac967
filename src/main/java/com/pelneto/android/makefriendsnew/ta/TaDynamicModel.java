/*
 * The answer of TaModel.getDynamicsAbout, parsed by Gson, so the field names must match the JSON
 * keys; AbBaseBean adds the status fields.
 */
package com.pelneto.android.makefriendsnew.ta;

import com.util.model.AbBaseBean;

/**
 * One dynamic of a member: its text, and for statetype "1" an image or "2" a video at mediaaddress.
 */
public class TaDynamicModel extends AbBaseBean {
    public String textcontent;
    public String statetype;
    public String mediaaddress;
}
