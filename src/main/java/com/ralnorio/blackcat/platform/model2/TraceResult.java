package com.ralnorio.blackcat.platform.model2;

/**
 * Reply of a new trace: the id that the description step is sent with.
 */
public class TraceResult {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
