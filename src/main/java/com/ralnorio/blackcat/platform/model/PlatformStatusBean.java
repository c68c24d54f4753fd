package com.ralnorio.blackcat.platform.model;

/**
 * Pairs a name with a flag, and both public fields stay mutable.
 */
public class PlatformStatusBean {

    public String name;
    public boolean flag;


    public PlatformStatusBean(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

}
