/*
 * Stand-in for the qiyukf Unicorn SDK's unread-message listener (the SDK is not served).
 */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
