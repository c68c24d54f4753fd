/*
 * Paging state that PageSubscriber updates with each page and then queries.
 */
package com.ralnorio.base.paging;

import android.support.annotation.NonNull;

public interface PagingSource<T> {
  boolean hasMore();

  void onPageReceived(@NonNull Page<T> page);

  Page<T> getCurrentPage();
}
