/*
 * Stores the credit flow's flags and a bank-login task id as plain values under separate keys.
 * Each setter calls apply to write asynchronously. clearAll wipes the whole file in one edit.
 */
package com.ralnorio.base.prefs;

import com.baoyz.treasure.Converter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Credit flow flags, kept in "creditpreferences" or in "creditpreferences_" plus the suffix.
 */
public class CreditPreferences implements CreditSettings {
  private Converter.Factory converterFactory;
  private SharedPreferences prefs;

  /**
   * 默认构造函数
   * @param context 上下文环境
   */
  public CreditPreferences(Context context, Converter.Factory converterFactory) {
    this.prefs = context.getSharedPreferences("creditpreferences", Context.MODE_PRIVATE);
    this.converterFactory = converterFactory;
  }

  public CreditPreferences(Context context, Converter.Factory converterFactory, String suffix) {
    this.converterFactory = converterFactory;
    this.prefs = context.getSharedPreferences("creditpreferences_" + suffix, Context.MODE_PRIVATE);
  }

  @Override public boolean isFirstTime() {
    // Defaults to true, so a fresh or cleared file reads as a first visit.
    return prefs.getBoolean("first", true);
  }

  @Override public void setFirstTime(boolean isFirstTime) {
    prefs.edit().putBoolean("first", isFirstTime).apply();
  }

  @Override
  public String getCancelBankLoginTaskId() {
    // Returns null until an id is saved. Saving null removes the key, so the getter returns null
    // again.
    return prefs.getString("cancelbanklogintaskid", null);
  }

  @Override
  public void setCancelBankLoginTaskId(String cancelBankLoginTaskId) {
    prefs.edit().putString("cancelbanklogintaskid", cancelBankLoginTaskId).apply();
  }

  @Override
  public boolean isCancelOperatorTask() {
    // Also defaults to true. Only showbanklogintasksuccess starts as false.
    return prefs.getBoolean("canceloperatortask", true);
  }

  @Override
  public void setCancelOperatorTask(boolean cancelOperatorTask) {
    prefs.edit().putBoolean("canceloperatortask", cancelOperatorTask).apply();
  }

  @Override
  public boolean isShowBankLoginTaskSuccess() {
    // False until it is saved as true.
    return prefs.getBoolean("showbanklogintasksuccess", false);
  }

  @Override
  public void setShowBankLoginTaskSuccess(boolean showBankLoginTaskSuccess) {
    prefs.edit().putBoolean("showbanklogintasksuccess", showBankLoginTaskSuccess).apply();
  }

  @Override
  public void clearAll() {
    // Removes every key, so the getters fall back to their defaults: first and canceloperatortask
    // read true again, and the task id reads null.
    prefs.edit().clear().apply();
  }
}
