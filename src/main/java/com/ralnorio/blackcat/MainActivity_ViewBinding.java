/*
 * Binds MainActivity's view fields and click handlers from the given root view, the window's decor
 * view by default, and undoes both in unbind. Every lookup uses findRequiredView or
 * findRequiredViewAsType, which fail when an id is missing or has the wrong type, so the layout
 * must hold every id below. Views with a handler are also kept in their own fields here so unbind
 * can remove each listener after clearing the activity's fields.
 */
package com.ralnorio.blackcat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.tablayout.SlidingTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  /**
   * One field per click target; the three that call loginClick are kept apart so each listener can
   * be removed.
   */
  private View userView;
  private View loginView;
  private View phoneView;
  private View titleView;
  private View addView;
  private View suggestView;
  private View setView;
  private View platformView;
  private View industryView;
  private View praiseView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;

    // Views bound only as fields get no listener, so unbind clears just the activity field for
    // them.
    activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    activity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    activity.mNavigationView = Utils.findRequiredViewAsType(view, R.id.navigationView, "field 'mNavigationView'", ScrollView.class);
    // tv_user is found once as a plain View and then cast, so one lookup serves both the field and
    // the userClick listener; the description names both for the failure message.
    View tv_user = Utils.findRequiredView(view, R.id.tv_user, "field 'mTvUser' and method 'userClick'");
    activity.mTvUser = Utils.castView(tv_user, R.id.tv_user, "field 'mTvUser'", ImageView.class);
    userView = tv_user;
    // DebouncingOnClickListener ignores further taps until its reset is posted back to the main
    // thread, so a quick double tap calls the handler once.
    tv_user.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.userClick();
      }
    });
    // mFakeStatusBar is typed View, so it needs no cast.
    activity.mFakeStatusBar = Utils.findRequiredView(view, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    View iv_login = Utils.findRequiredView(view, R.id.iv_login, "field 'mIvLogin' and method 'loginClick'");
    activity.mIvLogin = Utils.castView(iv_login, R.id.iv_login, "field 'mIvLogin'", ImageView.class);
    loginView = iv_login;
    iv_login.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.loginClick();
      }
    });
    // tv_phone and tv_title, like iv_login, call loginClick, matching the three ids in the
    // activity's OnClick annotation.
    View tv_phone = Utils.findRequiredView(view, R.id.tv_phone, "field 'mTvPhone' and method 'loginClick'");
    activity.mTvPhone = Utils.castView(tv_phone, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = tv_phone;
    tv_phone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.loginClick();
      }
    });
    View tv_title = Utils.findRequiredView(view, R.id.tv_title, "field 'mTvTitle' and method 'loginClick'");
    activity.mTvTitle = Utils.castView(tv_title, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    titleView = tv_title;
    tv_title.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.loginClick();
      }
    });
    View tv_add = Utils.findRequiredView(view, R.id.tv_add, "field 'mIvAdd' and method 'addClick'");
    activity.mIvAdd = Utils.castView(tv_add, R.id.tv_add, "field 'mIvAdd'", ImageView.class);
    addView = tv_add;
    tv_add.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.addClick();
      }
    });
    View item_suggest = Utils.findRequiredView(view, R.id.item_suggest, "field 'mTvSuggest' and method 'suggestClick'");
    activity.mTvSuggest = Utils.castView(item_suggest, R.id.item_suggest, "field 'mTvSuggest'", TextView.class);
    suggestView = item_suggest;
    item_suggest.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.suggestClick();
      }
    });
    // item_set, item_platform, item_industry and item_praise have no activity field; only their
    // listeners are bound.
    View item_set = Utils.findRequiredView(view, R.id.item_set, "method 'setClick'");
    setView = item_set;
    item_set.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.setClick();
      }
    });
    View item_platform = Utils.findRequiredView(view, R.id.item_platform, "method 'platformClick'");
    platformView = item_platform;
    item_platform.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.platformClick();
      }
    });
    View item_industry = Utils.findRequiredView(view, R.id.item_industry, "method 'industryClick'");
    industryView = item_industry;
    item_industry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.industryClick();
      }
    });
    View item_praise = Utils.findRequiredView(view, R.id.item_praise, "method 'praiseClick'");
    praiseView = item_praise;
    item_praise.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.praiseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // activity is set to null below, so a second unbind throws and bindings can be undone only
    // once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After this, code in MainActivity that still runs sees null views.
    activity.mTabLayout = null;
    activity.mViewPager = null;
    activity.mDrawerLayout = null;
    activity.mNavigationView = null;
    activity.mTvUser = null;
    activity.mFakeStatusBar = null;
    activity.mIvLogin = null;
    activity.mTvPhone = null;
    activity.mTvTitle = null;
    activity.mIvAdd = null;
    activity.mTvSuggest = null;

    // The view fields here still hold the views, so listeners can be removed after the activity's
    // fields are cleared.
    userView.setOnClickListener(null);
    userView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    addView.setOnClickListener(null);
    addView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    setView.setOnClickListener(null);
    setView = null;
    platformView.setOnClickListener(null);
    platformView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
