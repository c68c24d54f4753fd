/*
 * An Rx subscriber that hands each page to the PagingSource first and then updates the ListView
 * from the source's current page. The first page replaces the list, and later pages append to it.
 * Null or empty results switch loading more off.
 */
package com.ralnorio.base.paging;

import com.ralnorio.base.mvp2.ListView;

import rx.Subscriber;

public class PageSubscriber<T> extends Subscriber<Page<T>> {
  private final PagingSource<T> source;
  private ListView<T> view;

  public PageSubscriber(ListView<T> view, PagingSource<T> source) {
    this.view = view;
    this.source = source;
  }

  @Override public void onNext(Page<T> page) {
    handlePage(page);
  }

  @Override public void onCompleted() {
    view.setLoadingMore(false);
  }

  /**
   * If no page was ever received, there is nothing to extend, so load-more is ended for good.
   */
  @Override public void onError(Throwable e) {
    view.showToast(e.getMessage());
    view.setLoadingMore(false);
    if (source.getCurrentPage() == null) {
      view.finishLoadMore();
      view.setHasMore(false);
    }
  }

  public void handlePage(Page<T> data) {
    if (data == null || data.getData() == null) {
      handleEmptyPage(data);
    } else {
      source.onPageReceived(data);
      // An empty list while the source still reports more is treated as the end, which overrides
      // hasMore.
      if (data.getData().size() < 1 && source.hasMore()) {
        handleEmptyPage(data);
      } else {
        view.onLoadStart();
        // Reads back from the source rather than from the argument, so this relies on
        // onPageReceived having run just above.
        if (source.getCurrentPage().isFirstPage()) {
          view.setData(source.getCurrentPage().getData());
        } else {
          view.appendData(source.getCurrentPage().getData());
        }
        view.setHasMore(source.hasMore());
      }
    }
  }

  private void handleEmptyPage(Page<T> data) {
    view.setLoadingMore(false);
    view.setHasMore(false);
    if (data != null && data.isFirstPage()) {
      view.onLoadEnd();
    }
  }
}
