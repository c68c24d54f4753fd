package com.ralnorio.base.prefs;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonConverterFactory2 implements com.a.a.d_2.a_2 {
  @Override
  public <F> com.a.a.d_2<F, String> a(Type type) {
    // Turns any value into JSON text. A new Gson per call means no state is shared between calls.
    return new com.a.a.d_2<F, String>() {
      @Override
      public String a(F object) {
        return toJson(object);
      }

      public String toJson(F value) {
        Gson gson = new Gson();
        return gson.toJson(value);
      }
    };
  }

  @Override
  public <T> com.a.a.d_2<String, T> b(final Type type) {
    return new com.a.a.d_2<String, T>() {
      @Override public T a(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
      }
    };
  }

}
