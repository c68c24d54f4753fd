/*
 * An Rx function that wraps each emitted list in a Page with a fixed number and size. This lets a
 * list stream feed PageSubscriber.
 */
package com.ralnorio.base.paging;

import java.util.List;

import rx.functions.Func1;

public class PageMapper<T> implements Func1<List<T>, Page<T>> {
  private int pageNumber;
  private int pageSize;

  public static <T> PageMapper<T> of(int pageNumber) {
    return new PageMapper<>(pageNumber, Page.DEFAULT_PAGE_SIZE);
  }

  public static <T> PageMapper<T> ofSize(int pageNumber, int pageSize) {
    return new PageMapper<>(pageNumber, pageSize);
  }

  public PageMapper(int pageNumber, int pageSize) {
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
  }

  /**
   * Builds a fresh Page on every call. A reused mapper therefore stamps every list with the same
   * page number.
   */
  @Override public Page<T> call(List<T> data) {
    Page<T> page = Page.create(pageNumber, pageSize);
    page.setData(data);
    return page;
  }
}
