/*
 * Gson model of a platform count and a map of platform lists. The count is kept as a string from
 * the JSON key platformCount. The map comes from the JSON key listMap, and each of its string keys
 * holds a list of platforms.
 */
package com.ralnorio.blackcat.platform.model2;

import com.google.gson.annotations.SerializedName;
import com.ralnorio.blackcat.home.model.PlatformInfo;

import java.util.List;
import java.util.Map;

public class PlatformSummary {

    @SerializedName("platformCount")
    private String count;
    @SerializedName("listMap")
    private Map<String, List<PlatformInfo>> map;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Map<String, List<PlatformInfo>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<PlatformInfo>> map) {
        this.map = map;
    }
}
