/*
 * Opens MainActivity through UrlRouter against the stub server held by the rule, after logging in
 * or after stub.guest(). It then drives tabs, drawer, feeds and dialogs through clicks and RxBus
 * events. Robolectric records started activities instead of running them, so the helpers drain
 * that queue and read the raw route URL from the next intent. Network replies arrive on other
 * threads, so the waits poll the main looper with short real sleeps until a condition holds.
 * Fragments are looked up by type in the activity's or a container's fragment manager.
 */
package com.ralnorio.blackcat;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.qiyukf.unicorn.api.Unicorn;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.home.fragment.IndustryFollowFragment;
import com.ralnorio.blackcat.home.fragment.IndustryFragment;
import com.ralnorio.blackcat.home.fragment.IndustryFragmentContainer;
import com.ralnorio.blackcat.home.fragment.PlatformFragment;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.user.LoginActivity;
import com.ralnorio.blackcat.user.activity.UpgradeActivity;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.user.model2.UpgradeAvailableEvent;
import com.ralnorio.blackcat.user.model2.LoginEvent;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Jobs 6, 7, 8 and 21: home with its tabs and drawer, the platform feed, the theme picker and the
 * share dialog, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The rule's server backs every request; one test stops it so that refreshes fail.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private void login() {
        // Logs in through the repository, blocks for the reply with await and saves the user, so
        // screens see a logged-in account.
        AccountManager.getInstance().loginAndSaveUserInfo(
                await(UserRepository.getInstance().login("13800000000", "abc123")).getData());
    }

    /**
     * Opens the route as the app does and starts the activity the router picked.
     */
    private MainActivity open(String route) {
        UrlRouter.openRoute(app, route);
        // Builds MainActivity from whatever intent the route queued, so extras such as tab reach
        // onCreate.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private ActivityController<MainActivity> start(String route) {
        UrlRouter.openRoute(app, route);
        // Same start, but the controller is kept so a test can pause, resume and destroy the
        // activity.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Empties the queue of recorded starts so the next read sees only starts that follow.
     */
    private void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private String nextRoute() {
        // Idling first runs any start that was posted to the looper; null means nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra(Routers.KEY_RAW_URL);
    }

    /**
     * Clicks, then runs the main looper, which lets ButterKnife's debouncer take clicks again.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the drawer's slide run to its end: it moves when the window is drawn.
     */
    private static void settle(MainActivity home) {
        // The draws go into a 1×1 bitmap because only the draw pass matters, not the pixels; three
        // rounds let the slide finish in either direction.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds of real time, so replies from the server
        // thread can land and their main-thread callbacks run; a condition still false after that
        // fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first fragment of the type in iteration order, or null when none matches.
     */
    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void homeOpensOnTheGivenTabWithTheDrawer() {
        login();
        MainActivity home = open("home?tab=1");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals("平台", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("行业", ((TextView) tabs.getChildAt(1)).getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home.findViewById(R.id.tv_user));
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer shows the logged-in number split into groups of 3, 4 and 4 digits.
        assertEquals("138 0000 0000", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        // This first back closes the open drawer and does not count as an exit press.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Drops home's own start and any others, so nextRoute sees only the routes from the
        // clicks.
        clearStarted();
        click(home.findViewById(R.id.item_industry));
        assertEquals("blackcat://industry/list", nextRoute());
        click(home.findViewById(R.id.tv_add));
        assertEquals("blackcat://industry/more", nextRoute());
        // With the drawer closed, one back shows the exit toast and keeps the activity; a second
        // back finishes it.
        home.onBackPressed();
        assertEquals("再按一次，退出情报局", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeKeepsOneUpgradeSubscriptionAndUnreadListenerAfterALoginOverIt() {
        login();
        // Counted before home starts, so the checks compare against this count rather than against
        // zero.
        int listeners = Unicorn.getUnreadCountListenerCount();
        ActivityController<MainActivity> home = start("home");
        // the login screen over home posts LoginEvent; home resumes when it closes
        home.pause();
        RxBus.getInstance().post(new LoginEvent());
        home.resume();
        // A login while paused must leave one listener for this activity, not two.
        assertEquals(listeners + 1, Unicorn.getUnreadCountListenerCount());
        clearStarted();
        RxBus.getInstance().post(new UpgradeAvailableEvent());
        // One event gives exactly one UpgradeActivity start, which shows there is a single
        // subscription.
        assertEquals(UpgradeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        home.pause().stop().destroy();
        assertEquals(listeners, Unicorn.getUnreadCountListenerCount());
    }

    @Test
    public void platformRowStaysWhenItsRefreshAfterAFollowFails() throws Exception {
        login();
        ActivityController<MainActivity> home = start("home");
        PlatformFragment feed = find(home.get().getSupportFragmentManager().getFragments(), PlatformFragment.class);
        waitFor(() -> feed.getDataList().size() == 4);
        // a follow on another screen, then the network goes before home comes back
        RxBus.getInstance().post(new PlatformToggleBean("p3", true));
        // With the server stopped, the refresh that follows the follow event fails.
        stub.server.stop();
        home.pause().resume();
        long end = System.currentTimeMillis() + 1000;
        // Used as a one-second real-time wait while the looper keeps running, so the failed
        // refresh is handled before the check.
        waitFor(() -> System.currentTimeMillis() > end);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // Row 0 holds a nested list of followed platforms; its three cells survive the failed
        // refresh.
        assertEquals(3, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void homeOpensTheRedirectUri() {
        login();
        // Queues a home start that carries the redirect; building home makes it open that route
        // next, with the scheme added in the raw URL.
        UrlRouter.openWithRedirect(app, "home", "platform/list");
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("blackcat://platform/list", nextRoute());
    }

    @Test
    public void platformFeedShowsTheArticlesOfFollowedPlatformsAndPages() throws Exception {
        login();
        MainActivity home = open("home");
        PlatformFragment feed = find(home.getSupportFragmentManager().getFragments(), PlatformFragment.class);
        waitFor(() -> feed.getDataList().size() == 4);
        assertEquals("为你找到4+条新情报", ((TextView) feed.getView().findViewById(R.id.update_text)).getText().toString());
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // List row 0 is the strip of followed platforms, so the articles start at adapter position
        // 1.
        RecyclerView strip = list.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("安心贷", ((TextView) strip.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // a logged-in user who follows a theme is not asked to log in
        assertNull(shadowOf(app).getNextStartedActivity());
        // The strip's first cell opens the add-platform route, not a platform.
        click(strip.getChildAt(0));
        assertEquals("blackcat://platform/add", nextRoute());
        click(list.getChildAt(1));
        assertTrue(nextRoute().startsWith("blackcat://article/platform?article="));

        // Scrolling to the last row loads the next page, which adds one more article.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> feed.getDataList().size() == 5);

        // an article is shared to WeChat's friend and timeline screens; a missing topic is left out
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        for (String screen : new String[]{"ShareImgUI", "ShareToTimeLineUI"}) {
            ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools." + screen);
            // Robolectric's package manager knows neither screen until each is added with a filter
            // for text/plain ACTION_SEND, so the share can resolve to it.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        }
        int row = 0;
        // Finds the first article without a topic; the loaded data must contain one, or get
        // throws.
        while (feed.getDataList().get(row).getTopic() != null) {
            row++;
        }
        PlatformArticle shared = feed.getDataList().get(row);
        // Data index row sits at adapter position row + 1, behind the strip row; scrolling and
        // idling lay it out so its holder exists.
        list.scrollToPosition(row + 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int target : new int[]{R.id.share_wechat_friend, R.id.share_wechat_timeline}) {
            click(list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.share));
            // Cleared after the share click, so only the intent from the dialog's target is read.
            clearStarted();
            click(ShadowDialog.getLatestDialog().findViewById(target));
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(target == R.id.share_wechat_friend ? "com.tencent.mm.ui.tools.ShareImgUI"
                    : "com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
            // The text is the title, a fixed source line and then the URL, each on its own line.
            assertEquals(shared.getTitle() + "\n来自“示例资讯站”\n" + shared.getUrl(), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void guestWhoFollowsIsAskedToLogInAfterTheFeedLoads() throws Exception {
        // Guest session on the stub with the recommend step skipped, and one platform subscribed
        // before home opens.
        stub.guest();
        AccountManager.getInstance().getUserService().setSkipRecommend(true);
        PlatformInfo platform = new PlatformInfo();
        platform.setId("p2");
        await(PlatformManager.getInstance().subscribeAll(Collections.singletonList(platform)));
        MainActivity home = open("home");
        PlatformFragment feed = find(home.getSupportFragmentManager().getFragments(), PlatformFragment.class);
        // By the time the feed has loaded its three items, the login screen has been started.
        waitFor(() -> feed.getDataList().size() == 3);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A type of 0 would mean the extra is missing, since that is the default passed here.
        assertEquals(4, login.getIntExtra("type", 0));
    }

    @Test
    public void themePickerFollowsTheChosenThemesAndSwitchesToTheFeedWhichPages() throws Exception {
        stub.guest();
        AccountManager.getInstance().getUserService().setSkipRecommend(true);
        MainActivity home = open("home?tab=1");
        IndustryFragmentContainer container = find(home.getSupportFragmentManager().getFragments(), IndustryFragmentContainer.class);
        // The picker is a child fragment of the tab's container and appears only after the theme
        // list loads, so the wait checks the fragment, its view and three laid-out rows.
        waitFor(() -> {
            IndustryFragment picker = find(container.getChildFragmentManager().getFragments(), IndustryFragment.class);
            return picker != null && picker.getView() != null
                    && ((RecyclerView) picker.getView().findViewById(R.id.recyclerView)).getChildCount() == 3;
        });
        View view = find(container.getChildFragmentManager().getFragments(), IndustryFragment.class).getView();
        RecyclerView themes = view.findViewById(R.id.recyclerView);
        View follow = view.findViewById(R.id.layout_bottom);
        click(themes.getChildAt(0));
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Deselecting the only chosen theme hides the bar and shows the toast.
        click(themes.getChildAt(0));
        assertEquals("至少追踪一个主题哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, follow.getVisibility());

        click(themes.getChildAt(0));
        click(themes.getChildAt(2));
        // Following themes 0 and 2 swaps the picker for the follow feed in the same container.
        click(follow);
        waitFor(() -> {
            IndustryFollowFragment feed = find(container.getChildFragmentManager().getFragments(), IndustryFollowFragment.class);
            return feed != null && feed.getView() != null && feed.getDataList().size() == 4;
        });
        assertNull(find(container.getChildFragmentManager().getFragments(), IndustryFragment.class));
        IndustryFollowFragment feed = find(container.getChildFragmentManager().getFragments(), IndustryFollowFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads a second page, taking four items to six.
        waitFor(() -> feed.getDataList().size() == 6);
    }

    @Test
    public void recommendingTheAppSharesThroughTheShareSheetAndReportsAMissingApp() {
        login();
        MainActivity home = open("home");
        // The recommend item opens a share dialog, and each round reopens it for a new pick.
        click(home.findViewById(R.id.item_praise));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.share_qq));
        // With QQ not installed, the pick only shows a toast and closes the dialog.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        click(home.findViewById(R.id.item_praise));
        clearStarted();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friend));
        // This test registers no WeChat screens, so the pick shows a toast and starts nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        click(home.findViewById(R.id.item_praise));
        clearStarted();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_more));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The last option wraps a text ACTION_SEND in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("我正在使用「 理财情报局」APP"));
        // The text opens with a fixed line and ends with the download link on its own line.
        assertTrue(text.endsWith("\nhttps://api.service.example/pages/download.html"));
    }
}
