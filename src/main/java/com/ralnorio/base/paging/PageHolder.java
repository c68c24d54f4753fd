/*
 * Holds a page number and its payload for Page and other holders. Numbering starts at FIRST_PAGE,
 * which is 1. isFirstPage tests for it, and PageSubscriber uses that test to choose between
 * replacing and appending.
 */
package com.ralnorio.base.paging;

public class PageHolder<T> {
  public static final int FIRST_PAGE = 1;

  private int pageNumber = FIRST_PAGE;
  private T data;

  public boolean isFirstPage() {
    return FIRST_PAGE == pageNumber;
  }

  /**
   * Only computes the following number. This holder's own pageNumber is left unchanged.
   */
  public int nextPageNumber() {
    return pageNumber + 1;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public static <T> PageHolder<T> createPage(int pageNumber) {
    PageHolder<T> page = new PageHolder<T>();
    page.setPageNumber(pageNumber);
    return page;
  }

  public static <T> PageHolder<T> createFirstPage() {
    return createPage(FIRST_PAGE);
  }
}
