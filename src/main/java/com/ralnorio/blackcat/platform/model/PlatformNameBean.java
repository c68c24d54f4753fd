package com.ralnorio.blackcat.platform.model;

/**
 * Carries just a platform name, and the field can be reassigned later.
 */
public class PlatformNameBean {

    public String name;


    public PlatformNameBean(String name) {
        this.name = name;
    }
}
