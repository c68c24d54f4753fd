/*
 * Hosts PlatformGridFragment under two routes, platform/add and platform/recommend, and picks its
 * mode by comparing the raw route URL in the intent with the recommend route. Recommend mode shows
 * a login entry and hides the back button. It cannot be swiped away and may open the guide or the
 * login screen at start, depending on device flags. After a login event while logged in, it moves
 * on to MainActivity, and it needs a second back press within two seconds to exit. Add mode shows
 * a back button instead.
 */
package com.ralnorio.blackcat.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.growingio.android.sdk.collection.GrowingIO;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.GuideActivity;
import com.ralnorio.blackcat.MainActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.fragment.PlatformGridFragment;
import com.ralnorio.blackcat.user.LoginActivity;
import com.ralnorio.blackcat.user.model2.LoginEvent;

@Router({"platform/add", "platform/recommend"})
public class PlatformGridActivity extends FragmentContainerActivity {
    @BindView(R.id.back)
    View mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.search)
    View mSearch;
    @BindView(R.id.login)
    TextView mLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_list;
    }

    @Override
    protected Fragment createFragment() {
        return new PlatformGridFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        getTopBar().hide();
        GrowingIO.setViewContent(mSearch, isRecommend() ? "引导页" : "添加追踪");

        if (isRecommend()) {
            mLogin.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mTitle.setText("你想追踪？");

            // In recommend mode, a LoginEvent while logged in replaces this screen with
            // MainActivity.
            addSubscription(RxBus.getInstance().toObservable(LoginEvent.class).filter(role -> AccountManager.getInstance().isLogin()).subscribe(role -> {
                openActivityAndFinish(MainActivity.class);
            }));

            if (DeviceConfig.getInstance().isShowGuide()) {
                openActivity(GuideActivity.class);
            }

            // The login screen opens automatically only once, because the flag is cleared after
            // the first time.
            if (DeviceConfig.getInstance().isShowLogin()) {
                onLoginClick();
                DeviceConfig.getInstance().setShowLogin(false);
            }
        } else {
            mLogin.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mTitle.setText("添加追踪");
        }
        setStatusBarBackground(R.color.color_ffd600);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return !isRecommend();
    }

    public boolean isRecommend() {
        // The check runs again on each call. Any URL other than the recommend route, a missing one
        // included, means add mode.
        return UrlRouter.toRouteUrl("platform/recommend").equals(getIntent().getStringExtra(Routers.KEY_RAW_URL));
    }

    @OnClick(R.id.search)
    public void onSearchClick() {
        // The search screen is told which mode it was opened from.
        routeBuilder("platform/search").param("isRecommend", isRecommend()).open();
    }

    @OnClick(R.id.login)
    public void onLoginClick() {
        LoginActivity.start(activity, 1);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Example: the first press, while lastBackPressTime is still 0, shows the toast. A press
        // 1500 ms later exits, and a press 2500 ms later shows the toast again. In add mode every
        // press goes to the base handler.
        if (isRecommend() && System.currentTimeMillis() - lastBackPressTime >= 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次，退出情报局");
        } else {
            super.onBackPressed();
        }
    }
}
