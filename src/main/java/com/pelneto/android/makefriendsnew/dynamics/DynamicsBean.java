/*
 * Gson target for one nearby-people answer: AbBaseBean's status fields plus aaData. Each aaData
 * entry adds distance and income, both kept as strings, to the fields of NearBean.PersonModel.
 */
package com.pelneto.android.makefriendsnew.dynamics;

import com.pelneto.android.makefriendsnew.near.NearBean;
import com.util.model.AbBaseBean;

import java.util.List;

/**
 * One page of nearby people.
 */
public class DynamicsBean extends AbBaseBean {
    public List<PersonModel> aaData;

    /** A nearby person: the list row of NearBean with the distance and income. */
    public static class PersonModel extends NearBean.PersonModel {
        String distanceKm;
        String income;

        public String getDistanceKm() {
            return distanceKm;
        }

        public String getIncome() {
            return income;
        }
    }
}
