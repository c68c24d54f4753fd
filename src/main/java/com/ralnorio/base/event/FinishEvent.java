package com.ralnorio.base.event;

/**
 * Posted on RxBus to close every open BaseActivity.
 */
public class FinishEvent {
}
