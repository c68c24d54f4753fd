/*
 * Contract for a list-backed adapter: replace the items, append one or many, clear them, and read
 * back the current list.
 */
package com.ralnorio.base.ui;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;

public interface ListDataSource<T> {
    void setItems(@NonNull List<T> items);
    void add(@NonNull T item);
    void addAll(@NonNull Collection<T> items);
    void clear();
    @NonNull
    List<T> getItems();
}
