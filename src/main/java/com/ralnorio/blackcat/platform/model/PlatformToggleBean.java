package com.ralnorio.blackcat.platform.model;

/**
 * Pairs a name with a flag, and both public fields stay mutable.
 */
public class PlatformToggleBean {

    public String name;
    public boolean flag;


    public PlatformToggleBean(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
