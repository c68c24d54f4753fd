/*
 * Mutable holder of two booleans, enabled and hidden, both false until set. The getters use the
 * get prefix rather than is.
 */
package com.ralnorio.blackcat.user.model2;

public class UserFlags {
    private boolean enabled;

    private boolean hidden;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
