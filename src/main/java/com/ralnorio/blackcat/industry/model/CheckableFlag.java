/*
 * Holds one mutable checked flag, false until setChecked is called.
 */
package com.ralnorio.blackcat.industry.model;

public class CheckableFlag {
    private boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        checked = check;
    }
}
