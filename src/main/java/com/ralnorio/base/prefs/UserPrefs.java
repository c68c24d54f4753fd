package com.ralnorio.base.prefs;

import android.content.SharedPreferences;

import com.baoyz.treasure.Clear;
import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;
import com.baoyz.treasure.Prototype;
import com.ralnorio.base.account.UserInfo;

/**
 * 用户Prefs
 */
@Preferences
public interface UserPrefs {

  /**
   * 设置 Token
   */
  void setToken(String token);

  /**
   * 获取 Token
   *
   * @return token
   */
  String getToken();

  /**
   * SharedUserPrefs returns null when this was never saved.
   */
  void setLastSavePushToken(String token);

  String getLastSavePushToken();

  /**
   * SharedUserPrefs returns 0 when this was never saved.
   */
  void setPlatformArticleFirstTime(long time);

  long getPlatformArticleFirstTime();

  void setIndustryArticleFirstTime(long time);

  long getIndustryArticleFirstTime();

  void setLogin(boolean isLogin);

  boolean isLogin();

  void setSkipRecommend(boolean skip);

  boolean isSkipRecommend();

  /**
   * SharedUserPrefs also reads true until false is stored.
   */
  @Default("true")
  boolean isFirstLoadPlatform();

  void setFirstLoadPlatform(boolean isFirst);

  /**
   * 设置手势码
   *
   * @param gesture 手势码
   */
  void setGesture(int[] gesture);

  /**
   * 获取手势码
   *
   * @return 手势码
   */
  int[] getGesture();

  /**
   * 设置平台馆订阅数量
   *
   * @param subscribeCount 平台馆订阅数量
   */
  void setPlatformSubscribeCount(int subscribeCount);

  /**
   * 获取平台馆订阅数量
   *
   * @return 平台订阅数量
   */
  int getPlatformSubscribeCount();

  /**
   * 设置行业馆订阅数量
   *
   * @param subscribeCount 行业馆订阅数量
   */
  void setIndustrySubscribeCount(int subscribeCount);

  /**
   * 获取行业馆订阅数量
   *
   * @return 行业馆订阅数量
   */
  int getIndustrySubscribeCount();

  /** clear prefs */
  @Clear
  void clearAll();

  /** user info */
  void setUserInfo(UserInfo userInfo);

  /** get user info */
  UserInfo getUserInfo();

  /**
   * The backing preferences are exposed, so code outside can edit the same keys without the
   * setters.
   */
  @Prototype
  SharedPreferences getSharedPreferences();

  /**
   * SharedUserPrefs returns 0 when this was never saved.
   */
  void setThan30Hint(long time);

  long getThan30Hint();
}
