/*
 * Stores app-wide settings in a private SharedPreferences file as plain values under fixed
 * lowercase keys. StaticText is the exception: it passes through the converter factory and is
 * stored as a string. Each setter calls apply, so the value is visible in memory at once and
 * reaches disk asynchronously. Each getter returns a fixed default when its key is absent.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Converter;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnorio.base.data.StaticText;

public class AppPreferences implements AppSettings {
  /**
   * Needed only by the two StaticText methods, which throw NullPointerException when it is null.
   */
  private Converter.Factory converterFactory;
  private SharedPreferences prefs;

  /**
   * 默认构造函数
   *
   * @param context 上下文环境
   */
  public AppPreferences(Context context, Converter.Factory converterFactory) {
    // Every instance made with this constructor opens the same file name, so they all read each
    // other's writes.
    this.prefs = context.getSharedPreferences("apppreferences", Context.MODE_PRIVATE);
    this.converterFactory = converterFactory;
  }

  /**
   * Each suffix gets its own file, e.g. "abc" gives "apppreferences_abc". The same keys stay
   * separate per file.
   */
  public AppPreferences(Context context, Converter.Factory converterFactory, String suffix) {
    this.converterFactory = converterFactory;
    this.prefs = context.getSharedPreferences("apppreferences_" + suffix, Context.MODE_PRIVATE);
  }

  /**
   * 设置推送Token
   *
   * @param pushToken 新的推送Token
   */
  @Override
  public void setPushToken(String pushToken) {
    prefs.edit().putString("pushtoken", pushToken).apply();
  }

  /**
   * 获取推送Token
   *
   * @return 推送Token
   */
  @Override
  public String getPushToken() {
    // Returns null until a token is saved. Saving null removes the key, which gives null again.
    return prefs.getString("pushtoken", null);
  }

  @Override
  public void setUuid(String uuid) {
    prefs.edit().putString("uuid", uuid).apply();
  }

  @Override
  public String getUuid() {
    return prefs.getString("uuid", null);
  }

  @Override
  public int getLastBroadcastIndex() {
    // Starts at 0 until an index is saved.
    return prefs.getInt("lastbroadcastindex", 0);
  }

  @Override
  public void setLastBroadcastIndex(int lastBroadcastIndex) {
    prefs.edit().putInt("lastbroadcastindex", lastBroadcastIndex).apply();
  }

  @Override
  public void setStaticText(StaticText staticText) {
    if (converterFactory == null) {
      // The check runs before anything is written, so a missing converter leaves the stored value
      // as it was.
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    // The converter's string is stored as it is. With GsonPrefsConverterFactory, a null staticText
    // becomes the text null, which reads back as null.
    String s = converterFactory.fromType(StaticText.class).convert(staticText);
    prefs.edit().putString("statictext", s).apply();
  }

  @Override
  public boolean isAutoDensity() {
    // False until it is saved as true.
    return prefs.getBoolean("autodensity", false);
  }

  @Override
  public void setAutoDensity(boolean isAutoDensity) {
    prefs.edit().putBoolean("autodensity", isAutoDensity).apply();
  }

  @Override
  public String getLoginInputPhone() {
    // Returns null until a phone number has been saved.
    return prefs.getString("logininputphone", null);
  }

  @Override
  public void setLoginInputPhone(String phoneNumber) {
    prefs.edit().putString("logininputphone", phoneNumber).apply();
  }

  @Override
  public boolean isShowGuide() {
    // Defaults to true, so the guide shows on a fresh install until it is saved as false.
    return prefs.getBoolean("showguide", true);
  }

  @Override
  public void setShowGuide(boolean isShowGuide) {
    prefs.edit().putBoolean("showguide", isShowGuide).apply();
  }

  @Override
  public boolean isRelogin() {
    // False unless it was explicitly set.
    return prefs.getBoolean("relogin", false);
  }

  @Override
  public void setRelogin(boolean isRelogin) {
    prefs.edit().putBoolean("relogin", isRelogin).apply();
  }

  @Override
  public StaticText getStaticText() {
    if (converterFactory == null) {
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    // When nothing is stored, null goes to the converter. GsonPrefsConverterFactory turns that into a
    // null result.
    return (StaticText) converterFactory.toType(StaticText.class).convert(prefs.getString("statictext", null));
  }

}
