/*
 * Gson fills one list per profile field from the options answer, each named after the User field
 * it offers choices for plus "list". A list the answer omits stays null.
 */
package com.pelneto.android.makefriendsnew.info;

import com.util.Option;
import com.util.model.AbBaseBean;

import java.util.List;

/**
 * The choices offered for each field of the profile.
 */
public class OptionBean extends AbBaseBean {
    public List<Option> hobbylist;
    public List<Option> personalitylist;
    public List<Option> graduatelist;
    public List<Option> joblist;
    public List<Option> incomelist;
    public List<Option> houselist;
    public List<Option> carlist;
    public List<Option> marrylist;
    public List<Option> childlist;
    public List<Option> distancelist;
    public List<Option> lovetypelist;
    public List<Option> livetoglist;
    public List<Option> withparentlist;
    public List<Option> poslist;
}
