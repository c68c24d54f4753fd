/*
 * A page of list items that also keeps the size it was requested with. The factories set the
 * number and the size, and the data is set afterwards, as PageMapper does.
 */
package com.ralnorio.base.paging;

import java.util.List;

public class Page<T> extends PageHolder<List<T>> {
  public static final int DEFAULT_PAGE_SIZE = 20;

  private int pageSize;

  public Page() {
  }

  /**
   * A short page marks the end: with size 20, 7 items give true and 20 items give false. Null data
   * also counts as last. With the no-arg constructor pageSize stays 0, so only null data reads as
   * last.
   */
  public boolean isLastPage() {
    return getData() == null || getData().size() < pageSize;
  }

  public static <T> Page<T> create(int pageNumber, int pageSize) {
    Page<T> page = new Page<T>();
    page.setPageNumber(pageNumber);
    page.setPageSize(pageSize);
    return page;
  }

  public static <T> Page<T> createWithDefaultSize(int pageNumber) {
    Page<T> page = new Page<T>();
    page.setPageNumber(pageNumber);
    page.setPageSize(DEFAULT_PAGE_SIZE);
    return page;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public static <T> Page<T> firstPage() {
    return createWithDefaultSize(FIRST_PAGE);
  }
}
