/*
 * Stores one account's session and feature state in a private SharedPreferences file. The token,
 * login flag, counters, timestamps and flags are plain values. The gesture array and UserInfo are
 * strings made by the converter factory. Each setter calls apply, and each getter falls back to a
 * fixed default. getSharedPreferences exposes the same file, and clearAll empties it.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Converter;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnorio.base.account.UserInfo;

/**
 * 用户Prefs
 */
public class SharedUserPrefs implements UserPrefs {
  /**
   * Used only by the gesture and UserInfo methods. Those methods throw NullPointerException while
   * it is null.
   */
  private Converter.Factory converterFactory;
  private SharedPreferences prefs;

  /**
   * 默认构造函数
   *
   * @param context 上下文环境
   */
  public SharedUserPrefs(Context context, Converter.Factory converterFactory) {
    // Every instance from this constructor opens the same file name, so separate stores need the
    // suffix constructor.
    this.prefs = context.getSharedPreferences("userpreferences", Context.MODE_PRIVATE);
    this.converterFactory = converterFactory;
  }

  /**
   * Each suffix gets its own file, e.g. "42" gives "userpreferences_42", with the same key names
   * inside.
   */
  public SharedUserPrefs(Context context, Converter.Factory converterFactory, String suffix) {
    this.converterFactory = converterFactory;
    this.prefs = context.getSharedPreferences("userpreferences_" + suffix, Context.MODE_PRIVATE);
  }

  /**
   * 设置 Token
   */
  @Override
  public void setToken(String token) {
    // A null token removes the key, so getToken returns null afterwards.
    prefs.edit().putString("token", token).apply();
  }

  /**
   * 获取 Token
   *
   * @return token
   */
  @Override
  public String getToken() {
    return prefs.getString("token", null);
  }

  @Override
  public void setLastSavePushToken(String token) {
    prefs.edit().putString("lastsavepushtoken", token).apply();
  }

  @Override
  public String getLastSavePushToken() {
    // Null until a push token has been saved here.
    return prefs.getString("lastsavepushtoken", null);
  }

  @Override
  public void setPlatformArticleFirstTime(long time) {
    prefs.edit().putLong("platformarticlefirsttime", time).apply();
  }

  @Override
  public long getPlatformArticleFirstTime() {
    // Returns 0 until a time is saved. A caller can take 0 to mean never set.
    return prefs.getLong("platformarticlefirsttime", 0);
  }

  @Override
  public void setIndustryArticleFirstTime(long time) {
    prefs.edit().putLong("industryarticlefirsttime", time).apply();
  }

  @Override
  public long getIndustryArticleFirstTime() {
    // Returns 0 until a time is saved.
    return prefs.getLong("industryarticlefirsttime", 0);
  }

  @Override
  public boolean isLogin() {
    // False until setLogin(true) is saved.
    return prefs.getBoolean("login", false);
  }

  @Override
  public void setLogin(boolean isLogin) {
    prefs.edit().putBoolean("login", isLogin).apply();
  }

  @Override
  public boolean isSkipRecommend() {
    // False until it is saved as true.
    return prefs.getBoolean("skiprecommend", false);
  }

  @Override
  public void setSkipRecommend(boolean skip) {
    prefs.edit().putBoolean("skiprecommend", skip).apply();
  }

  @Override
  public boolean isFirstLoadPlatform() {
    // Defaults to true, which matches @Default("true") on UserPrefs.
    return prefs.getBoolean("firstloadplatform", true);
  }

  @Override
  public void setFirstLoadPlatform(boolean isFirst) {
    prefs.edit().putBoolean("firstloadplatform", isFirst).apply();
  }

  /**
   * 设置手势码
   *
   * @param gesture 手势码
   */
  @Override
  public void setGesture(int[] gesture) {
    if (converterFactory == null) {
      // Thrown before any write, so the stored gesture stays as it was.
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    // With GsonPrefsConverterFactory, the array {1,4,7} is stored as the string "[1,4,7]".
    String s = converterFactory.fromType(int[].class).convert(gesture);
    prefs.edit().putString("gesture", s).apply();
  }

  /**
   * 获取手势码
   *
   * @return 手势码
   */
  @Override
  public int[] getGesture() {
    if (converterFactory == null) {
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    // Nothing stored passes null to the converter. GsonPrefsConverterFactory returns null for that.
    return (int[]) converterFactory.toType(int[].class).convert(prefs.getString("gesture", null));
  }

  /**
   * 设置平台馆订阅数量
   *
   * @param subscribeCount 平台馆订阅数量
   */
  @Override
  public void setPlatformSubscribeCount(int subscribeCount) {
    prefs.edit().putInt("platformsubscribecount", subscribeCount).apply();
  }

  /**
   * 获取平台馆订阅数量
   *
   * @return 平台订阅数量
   */
  @Override
  public int getPlatformSubscribeCount() {
    // Returns 0 until a count is saved.
    return prefs.getInt("platformsubscribecount", 0);
  }

  /**
   * 设置行业馆订阅数量
   *
   * @param subscribeCount 行业馆订阅数量
   */
  @Override
  public void setIndustrySubscribeCount(int subscribeCount) {
    prefs.edit().putInt("industrysubscribecount", subscribeCount).apply();
  }

  /**
   * 获取行业馆订阅数量
   *
   * @return 行业馆订阅数量
   */
  @Override
  public int getIndustrySubscribeCount() {
    // Returns 0 until a count is saved.
    return prefs.getInt("industrysubscribecount", 0);
  }

  @Override public void clearAll() {
    // Removes every key, including token, login and userinfo, so every getter returns its default.
    prefs.edit().clear().apply();
  }

  @Override public void setUserInfo(UserInfo userInfo) {
    if (converterFactory == null) {
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    String s = converterFactory.fromType(UserInfo.class).convert(userInfo);
    // With the Gson factory, a null userInfo is stored as the text null, which reads back as null.
    prefs.edit().putString("userinfo", s).apply();
  }

  @Override public UserInfo getUserInfo() {
    if (converterFactory == null) {
      throw new NullPointerException("You need set ConverterFactory Object. :D");
    }
    // Gives null when no user info has been stored, so callers must handle a missing value.
    return (UserInfo) converterFactory.toType(UserInfo.class).convert(prefs.getString("userinfo", null));
  }

  @Override public SharedPreferences getSharedPreferences() {
    // Returns the live store, so keys written through it share this file and are erased by
    // clearAll.
    return prefs;
  }

  @Override public void setThan30Hint(long time) {
    prefs.edit().putLong("than30hint", time).apply();
  }

  @Override public long getThan30Hint() {
    // Returns 0L until a time has been saved.
    return prefs.getLong("than30hint", 0L);
  }

}
