/*
 * Stand-in for Treasure's value converter (the library is not served): preferences store objects
 * as text through a Factory set on Treasure.
 */
package com.baoyz.treasure;

import java.lang.reflect.Type;

public interface Converter<F, T> {

    T convert(F value);

    interface Factory {

        <F> Converter<F, String> fromType(Type type);

        <T> Converter<String, T> toType(Type type);
    }
}
