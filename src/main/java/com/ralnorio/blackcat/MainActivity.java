/*
 * Home screen with a drawer and two pager tabs, reached by the route home. onCreate sets up crash
 * reporting, account checks, permissions, a LoginEvent subscription and redirect handling;
 * listenKeyboardVisibility builds the status bar, tabs and drawer width. refreshUser runs on every
 * resume and on each LoginEvent: it refreshes the login views, fetches user info, and replaces the
 * Unicorn unread listener and the upgrade subscription, both held in fields so earlier ones are
 * removed. Drawer clicks open routes, and back first closes the drawer, then needs a second press
 * within 2 s to exit.
 */
package com.ralnorio.blackcat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.crashlytics.android.Crashlytics;
import com.github.mzule.activityrouter.annotation.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.widget.tablayout.SlidingTabLayout;
import com.ralnorio.blackcat.home.fragment.IndustryFragmentContainer;
import com.ralnorio.blackcat.home.fragment.PlatformFragment;
import com.ralnorio.blackcat.user.LoginActivity;
import com.ralnorio.blackcat.user.activity.UpgradeActivity;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.user.dialog.ShareDialog;
import com.ralnorio.blackcat.user.model2.UpgradeAvailableEvent;
import com.ralnorio.blackcat.user.model2.LoginEvent;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import rx.Subscription;

/**
 * The tab int parameter of the route arrives as the tab extra read in listenKeyboardVisibility.
 */
@Router(value = "home", intParams = "tab")
@Instrumented
public class MainActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigationView)
    ScrollView mNavigationView;
    @BindView(R.id.tv_user)
    ImageView mTvUser;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.iv_login)
    ImageView mIvLogin;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_add)
    ImageView mIvAdd;
    @BindView(R.id.item_suggest)
    TextView mTvSuggest;

    /**
     * Held so refreshUser and onPause can end it; it is not passed to addSubscription.
     */
    private Subscription upgradeSubscription;
    private UnreadCountChangeListener unreadCountListener;
    /**
     * Pager order matters: index 0 is the platform tab, which addClick checks for.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean usesBaseStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        // finish() does not return from this method, so the session refresh, permission request
        // and subscriptions below still run for this instance.
        if (!AccountManager.getInstance().isLoggedInAndVerified() ) {
            openRoute("platform/recommend");
            finish();
        }
        UserRepository.getInstance().refreshSession();
        // The grant result is not used; subscribing is what makes RxPermissions issue the request.
        new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
        });

        // Each LoginEvent posted to RxBus leads to refreshUser.
        addSubscription(RxBus.getInstance().toObservable(LoginEvent.class).subscribe(event -> {
            refreshUser();
        }));
        handleRedirectIntent(getIntent());
    }

    /**
     * Does nothing for a null intent or a missing or empty redirect_uri; otherwise the value is
     * opened as a route over this screen.
     */
    private void handleRedirectIntent(Intent intent) {
        if (intent != null) {
            String redirectUri = intent.getStringExtra("redirect_uri");
            if (!TextUtils.isEmpty(redirectUri)) {
                openRoute(redirectUri);
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // An already running instance gets new intents here rather than in onCreate, so redirects
        // are handled on both paths.
        handleRedirectIntent(intent);
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        // BarUtils gets the drawer layout and mFakeStatusBar together with a white colour.
        BarUtils.setStatusBarColor4Drawer(MainActivity.this, mDrawerLayout, mFakeStatusBar, ContextCompat.getColor(this, R.color.white), 0, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //API 23 起使用浅色状态栏（深色图标）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // API 21 and 22 have no light-status-bar flag. Try the MIUI helper first and
                // fall back to the Flyme helper only when it returns false.
                if (!StatusBarUtils.setMiuiDarkIcons(this, true)) {
                    StatusBarUtils.setFlymeDarkIcons(this, true);
                }
            }
            // A window must draw its own system bar background for a status bar colour to show,
            // and the translucent flag is cleared so it does not override that.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        fragments.add(new PlatformFragment());
        fragments.add(new IndustryFragmentContainer());
        mTabLayout.setViewPager(mViewPager, new String[]{"平台", "行业"}, this, fragments);
        // Starting tab comes from the tab extra, 0 when absent.
        int tab = getIntent().getIntExtra("tab", 0);
        mViewPager.setCurrentItem(tab);

        ViewGroup.LayoutParams params = mNavigationView.getLayoutParams();
        // Integer maths multiplies before dividing: a 1080 px screen gives 2160 / 3 = 720 px.
        params.width = ScreenUtils.getScreenWidth() * 2 / 3;
        mNavigationView.setLayoutParams(params);

        Beta.checkUpgrade(false, false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so user info, the unread listener and the upgrade subscription are
        // renewed each time the screen returns.
        refreshUser();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // With this ended, an upgrade event opens UpgradeActivity only while the screen is
        // resumed; onResume subscribes again.
        if (upgradeSubscription != null) {
            upgradeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unread-count listener lives until the screen goes; null if no refreshUser ran.
        if (unreadCountListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
        }
    }
    private void refreshUser() {
        // Views are drawn first from the cached account state, then again once the fetched info
        // has been saved.
        updateLoginViews();
        addSubscription(UserRepository.getInstance().fetchUserInfo().compose(RxTransformers.mainThread())
                .compose(RxTransformers.dialogOnFailure(this))
                .subscribe(response -> {
                    UserInfo info = response.getData();
                    AccountManager.getInstance().saveUserInfo(info);
                    updateLoginViews();
                }));

        // An unread count above 0 switches both the user button and the suggest item to their
        // message icons. The listener of an earlier call is removed first, so one is registered.
        if (unreadCountListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
        }
        unreadCountListener = count -> {
            mTvUser.setImageResource(count > 0 ? R.mipmap.ic_home_user_msg : R.mipmap.ic_home_user);
            StatusBarUtils.setCompoundIcon(mTvSuggest, count > 0 ? R.mipmap.ic_user_suggest_msg : R.mipmap.ic_user_suggest);
        };
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);

        // An UpgradeAvailableEvent opens UpgradeActivity with a fade-in and fade-out transition. The
        // subscription of an earlier call ends first, so one is active.
        if (upgradeSubscription != null) {
            upgradeSubscription.unsubscribe();
        }
        upgradeSubscription = RxBus.getInstance().toObservable(UpgradeAvailableEvent.class).subscribe(event -> {
            Intent intent = new Intent();
            // The fade animations replace the default transition for the upgrade screen.
            intent.setClass(activity, UpgradeActivity.class);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        });
    }
    private void updateLoginViews() {
        AccountManager accountManager = AccountManager.getInstance();
        // Icon and phone line both follow isLogin; the number comes from the saved user info,
        // formatted by AmountUtils.formatPhone, and the signed-out text is a fixed prompt.
        mIvLogin.setImageResource(accountManager.isLogin() ? R.mipmap.ic_user_login : R.mipmap.ic_user_unlogin);
        mTvPhone.setText(accountManager.isLogin() ? AmountUtils.formatPhone(accountManager.getUserInfo().getMobile()) : "登录/注册");
        mTvTitle.setText("安全理财必备情报APP");
    }

    @OnClick({R.id.tv_phone, R.id.tv_title, R.id.iv_login})
    public void loginClick() {
        // Phone, title and login icon taps act only for a signed-out user, calling
        // LoginActivity.start with argument 1 and closing the drawer; when logged in they do
        // nothing.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(activity, 1);
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @OnClick(R.id.tv_user)
    public void userClick() {

        // Closes the left drawer when it is open, otherwise opens the navigation panel.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(mNavigationView);
        }
    }

    @OnClick(R.id.item_set)
    public void setClick() {
        openRoute("user");
        // Drawer items open their route first and close the drawer 300 ms later.
        closeDrawerDelayed();
    }

    @OnClick(R.id.item_platform)
    public void platformClick() {
        openRoute("platform/list");
        closeDrawerDelayed();
    }

    @OnClick(R.id.item_industry)
    public void industryClick() {
        openRoute("industry/list");
        closeDrawerDelayed();
    }
    @OnClick(R.id.item_praise)
    public void praiseClick() {
        // Unlike the route items, this closes the drawer at once before the dialog appears.
        closeDrawer(false);
        ShareDialog dialog = new ShareDialog(this);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Without saved user info the dialog gets no share URL; its text is set either way.
        if (userInfo != null) {
            dialog.setUrl(userInfo.getShareLink());
        }
        dialog.setContent("我正在使用「 理财情报局」APP，超级推荐！！！追踪你投资的理财平台，任何风吹草动，第一时间推送。\n赶快下载试试吧~：链接地址");
        // A ShareDialog that is a Dialog goes through VdsAgent.showDialog; otherwise show() is
        // called directly.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @OnClick(R.id.item_suggest)
    public void suggestClick() {
        routeBuilder("user/kefu")
                .param("source", "首页")
                .open();
        closeDrawerDelayed();
    }
    @OnClick(R.id.tv_add)
    public void addClick() {
        // Page 0 is the platform tab, so the add button opens platform/add there and industry/more
        // on any other page.
        if (mViewPager.getCurrentItem() == 0) {
            openRoute("platform/add");
        } else {
            openRoute("industry/more");
        }
    }

    private void closeDrawerDelayed() {
        closeDrawer(true);
    }

    private void closeDrawer(boolean delayed) {
        if (delayed) {
            mDrawerLayout.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.START), 300);
        } else {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Starts at 0, so the first back press after the drawer closes always shows the exit hint.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // A press stored at 10000 then one at 11500 exits (1500 < 2000); one at 12500 instead
            // shows the hint again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次，退出情报局");
            }
        }
    }
}
