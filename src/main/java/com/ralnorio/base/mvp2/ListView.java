/*
 * Specialises LoadableView so that each page of data is a List of T.
 */
package com.ralnorio.base.mvp2;

import java.util.List;

public interface ListView<T> extends LoadableView<List<T>> {
}
