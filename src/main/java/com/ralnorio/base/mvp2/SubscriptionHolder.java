package com.ralnorio.base.mvp2;

import rx.Subscription;

/**
 * 指示持有订阅关系的对象
 *
 */
public interface SubscriptionHolder {
    /**
     * 添加一个订阅关系到订阅关系列表
     *
     * @param subscription 添加的订阅关系
     */
    void addSubscription(Subscription subscription);

    /**
     * 释放所有订阅的对象处理
     */
    void release();

    /**
     * 是否已释放
     */
    boolean isReleased();
}
