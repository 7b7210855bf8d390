/*
 * Wraps two maps so they can travel as one Serializable value. It only serializes if the map,
 * nested map and list objects set here are Serializable themselves, as HashMap and ArrayList are.
 */
package com.synelio.usercenter.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Carries the chosen data-authority items between screens as one Serializable in a Bundle. */
public class MyMap implements Serializable {
    /**
     * Each key maps to a second string-to-string map, while map below keeps a list of strings per
     * key.
     */
    private Map<String,Map<String,String>> distributionMap;
    private Map<String,List<String>> map;

    public Map<String,Map<String,String>> getDistributionMap() {
        return distributionMap;
    }

    public void setDistributionMap(Map<String,Map<String,String>> distributionMap) {
        this.distributionMap = distributionMap;
    }

    public Map<String,List<String>> getMap() {
        return map;
    }

    public void setMap(Map<String,List<String>> map) {
        this.map = map;
    }
}
