/*
 * Gson model that wraps a single platform list and exposes it through HasList, so code written
 * against that interface can read it.
 */
package com.ralnorio.blackcat.platform.model2;

import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.HasList;

import java.util.List;

public class PlatformListResult implements HasList<PlatformInfo> {

    private List<PlatformInfo> list;

    @Override
    public List<PlatformInfo> getList() {
        return list;
    }

    public void setList(List<PlatformInfo> list) {
        this.list = list;
    }
}
