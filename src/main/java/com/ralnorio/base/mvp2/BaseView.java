/*
 * Declares the callbacks a view receives when a load starts and ends.
 */
package com.ralnorio.base.mvp2;

public interface BaseView {

    void onLoadStart();

    void onLoadEnd();
}
