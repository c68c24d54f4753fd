/*
 * Converts values to JSON strings and back with Gson, so the preference classes can keep objects
 * as strings. Each conversion builds a new default Gson.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonPrefsConverterFactory implements Converter.Factory {
  @Override
  public <F> Converter<F, String> fromType(Type type) {
    return new Converter<F, String>() {
      @Override
      public String convert(F object) {
        return toJson(object);
      }

      public String toJson(F value) {
        Gson gson = new Gson();
        return gson.toJson(value);
      }
    };
  }

  @Override
  public <T> Converter<String, T> toType(final Type type) {
    return new Converter<String, T>() {
      @Override public T convert(String json) {
        Gson gson = new Gson();
        // The Type captured by toType picks the target; for example, int[].class turns "[1,2]"
        // into a two-element array.
        return gson.fromJson(json, type);
      }
    };
  }

}
