package com.ralnorio.base.mvp2;

/**
 * 表示分页相关的行为接口
 *
 */
public interface PagedView extends LoadingView {
    /**
     * 是否正在加载更多
     */
    void setLoadingMore(boolean loading);

    /**
     * 结束加载更多
     */
    void finishLoadMore();
}
