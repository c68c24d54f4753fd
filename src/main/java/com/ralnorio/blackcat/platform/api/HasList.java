/*
 * Lets a response payload expose its records as a plain list.
 */
package com.ralnorio.blackcat.platform.api;

import java.util.List;

public interface HasList<T> {
    List<T> getList();
}
