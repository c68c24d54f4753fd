/*
 * Settings screen reached through the "user" route. It shows the app name, version and cache size,
 * and on every onResume it re-reads AccountManager to set the account cell and logout visibility.
 * It also handles taps for account, store rating, cache clearing, two web documents and logout.
 * The userInfo field keeps what the last onResume read, and onAccountClick takes the mobile number
 * from it.
 */
package com.ralnorio.blackcat.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.api.Unicorn;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.ui.TopBarActivity;
import com.ralnorio.base.ui.WebActivity;
import com.ralnorio.base.util.CacheUtils;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.dialog.LogoutDialog;

@Router("user")
@Instrumented
public class UserSetActivity extends TopBarActivity {

    @BindView(R.id.cl_account)
    CellLayout mClAccount;
    @BindView(R.id.cl_clear)
    CellLayout mClClear;
    @BindView(R.id.cl_market)
    CellLayout mClMarket;
    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.tv_version)
    TextView mVersion;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_set;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        setTitleText("设置");
        mVersion.setText(AppUtils.getAppName() + " V" + AppUtils.getAppVersionName());
        mClClear.setContent(CacheUtils.getInstance().getCacheSize());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from login or logout updates the account cell and
        // the logout button.
        loadUserInfo();
    }

    private void loadUserInfo() {
        refreshUserInfo(AccountManager.getInstance().getUserInfo());
    }

    private void refreshUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        boolean isLogin = AccountManager.getInstance().isLogin();
        // A logged-in user sees empty cell content; anyone else sees the login prompt text.
        mClAccount.setContent(isLogin ? "" : "立即登录");
        mLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.cl_account)
    public void onAccountClick() {
        if (AccountManager.getInstance().isLogin()) {
            // Opens "user/set", the route UserAccountActivity is registered under. That activity
            // reads the mobile number back as its "phone" extra.
            routeBuilder("user/set").param("phone", userInfo.getMobile()).open();
        } else {
            // Type 1 is the same value LoginActivity falls back to when no type is given.
            LoginActivity.start(activity, 1);
        }
    }

    @OnClick(R.id.cl_market)
    public void onMarketClick() {
        // The market: scheme asks an installed store app to open this package's page.
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (Exception e) {
            showMessage("没有安装的可用的应用市场");
        }
    }

    @OnClick(R.id.cl_clear)
    public void onClearClick() {
        CacheUtils.getInstance().clearCache();
        Unicorn.clearCache();
        // After 300 ms the size cell is set to the fixed text "0.0M" rather than re-read from
        // CacheUtils.
        mClClear.postDelayed(() -> {
            showLongToast("清除缓存成功");
            mClClear.setContent("0.0M");
        }, 300);
    }

    @OnClick(R.id.user_protocol)
    public void onUserProtocolClick() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Without user info or a URL the tap does nothing and shows no feedback.
        // onKnowledgePropertyClick follows the same rule.
        if (userInfo == null || userInfo.getUserProtocolUrl() == null) return;
        WebActivity.start(this, userInfo.getUserProtocolUrl());
    }

    @OnClick(R.id.knowledge_property)
    public void onKnowledgePropertyClick() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getKnowledgePropertyUrl() == null) return;
        WebActivity.start(this, userInfo.getKnowledgePropertyUrl());
    }

    @OnClick(R.id.logout)
    public void logoutClick() {
        LogoutDialog dialog = new LogoutDialog(activity);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }
}
