/*
 * Get/set pairs for the flags and the task id of the credit screens, with clearAll marked @Clear
 * to drop them together.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Clear;
import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;

/**
 * Credit settings; CreditPreferences is its implementation.
 */
@Preferences
public interface CreditSettings {

  /**
   * True while nothing is stored; isCancelOperatorTask below has the same default.
   */
  @Default("true")
  boolean isFirstTime();

  void setFirstTime(boolean isFirstTime);

  String getCancelBankLoginTaskId();

  void setCancelBankLoginTaskId(String cancelBankLoginTaskId);

  @Default("true")
  boolean isCancelOperatorTask();

  void setCancelOperatorTask(boolean cancelOperatorTask);

  boolean isShowBankLoginTaskSuccess();

  void setShowBankLoginTaskSuccess(boolean showBankLoginTaskSuccess);

  @Clear
  void clearAll();
}
