package com.ralnorio.blackcat.platform.model;

/**
 * Pairs a platform id with a flag, and both public fields stay mutable.
 */
public class PlatformToggleBean {

    public String id;
    public boolean flag;


    public PlatformToggleBean(String id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}
