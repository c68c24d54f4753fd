/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * How the header moves while pulled. This stand-in only translates it along with the content.
 */
public enum SpinnerStyle {
    Translate
}
