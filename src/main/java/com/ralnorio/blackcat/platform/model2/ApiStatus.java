/*
 * Gson model of a count string and of a flag read from the JSON key goon. isEnable hands the
 * flag's string to AmountUtils.isNotEmpty, and the raw flag has no getter.
 */
package com.ralnorio.blackcat.platform.model2;

import com.google.gson.annotations.SerializedName;
import com.ralnorio.base.util.AmountUtils;

public class ApiStatus {

    private String count;

    @SerializedName("goon")
    private String enable;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return AmountUtils.isNotEmpty(enable);
    }

}
