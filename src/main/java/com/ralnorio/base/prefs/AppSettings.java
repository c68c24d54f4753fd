/*
 * Declares get/set pairs for values kept across launches. DeviceConfig obtains an implementation
 * with Treasure.get and reads the density and guide flags through it.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;
import com.ralnorio.base.data.StaticText;

/**
 * App-wide settings; AppPreferences is its implementation.
 */
@Preferences
public interface AppSettings {

  void setPushToken(String pushToken);

  String getPushToken();

  void setUuid(String uuid);

  String getUuid();

  int getLastBroadcastIndex();

  void setLastBroadcastIndex(int lastBroadcastIndex);

  void setStaticText(StaticText staticText);

  StaticText getStaticText();

  boolean isAutoDensity();

  void setAutoDensity(boolean isAutoDensity);

  String getLoginInputPhone();

  void setLoginInputPhone(String phoneNumber);

  /**
   * Reads true until setShowGuide stores a value, so the guide shows on a fresh install.
   */
  @Default("true")
  boolean isShowGuide();

  void setShowGuide(boolean isShowGuide);

  boolean isRelogin();

  void setRelogin(boolean isRelogin);
}
