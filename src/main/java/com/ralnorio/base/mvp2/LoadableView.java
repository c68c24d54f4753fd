package com.ralnorio.base.mvp2;

/**
 * 具备分页加载功能的View接口
 *
 */
public interface LoadableView<T> extends BaseView, PagedView, LoadingView {
    /**
     * 设置最新的一页数据，即第一页数据
     *
     * @param data 最新的一页数据
     */
    void setData(T data);

    /**
     * 追加一页数据，在上拉加载更多的时候会用到
     *
     * @param data 新的一页数据
     */
    void appendData(T data);

    /**
     * 设置是否还有更多数据需要加载
     *
     * @param hasMore 是否需要加载更多
     */
    void setHasMore(boolean hasMore);
}
