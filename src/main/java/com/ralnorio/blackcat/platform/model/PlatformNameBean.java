package com.ralnorio.blackcat.platform.model;

/**
 * Carries just an article id, and the field can be reassigned later.
 */
public class PlatformNameBean {

    public String id;


    public PlatformNameBean(String id) {
        this.id = id;
    }
}
