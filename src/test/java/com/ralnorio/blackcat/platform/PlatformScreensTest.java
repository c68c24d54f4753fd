/*
 * Drives the platform screens under Robolectric, opening each by its router route and building the
 * activity from the intent that the shadow application recorded. Each test starts logged out, with
 * the guide and login flags off and the started-activity queue cleared; some tests then become a
 * guest or log in. The helpers pump the main looper until a condition holds, find list cells by
 * their name label, collect dialog fragments through nested fragment managers, and tap the
 * IndexBar at a computed height. Results are checked both on screen and through PlatformManager's
 * followed list, which is fetched fresh with await on each read.
 */
package com.ralnorio.blackcat.platform;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.ui.TopBarActivity;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.adapter.PlatformGridAdapter;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.widget.IndexBar;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.ralnorio.blackcat.platform.dialog.NotificationDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The platform screens, each opened through its route against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        // Logging out drops any session an earlier test left in AccountManager.
        AccountManager.getInstance().logout();
        DeviceConfig.getInstance().setShowGuide(false);
        DeviceConfig.getInstance().setShowLogin(false);
        // Clearing queued intents keeps a start left over from an earlier test from being taken as
        // this test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void recommendGridFollowsTheSelectedThenTheGuestAddsOneMoreWithPushInTheAddGrid() {
        FragmentActivity grid = open("platform/recommend");
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        waitFor(() -> cell(list, "百川理财") != null);
        View add = grid.findViewById(R.id.add);
        // The add button stays GONE until a platform is followed in the grid.
        assertEquals(View.GONE, add.getVisibility());

        cell(list, "安心贷").findViewById(R.id.follow_btn).performClick();
        cell(list, "百川理财").findViewById(R.id.follow_btn).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();

        // Pressing add queues the home route and finishes the grid. Although the test began logged
        // out, the account is then logged in and both picks are saved on the server.
        assertEquals("blackcat://home", waitForRoute());
        assertTrue(grid.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedInAndVerified());
        assertEquals("[安心贷, 百川理财]", names(myPlatforms()).toString());

        // the guest keeps its session in the add grid, and the push prompt of a follow turns push on
        RecyclerView addList = open("platform/add").findViewById(R.id.recyclerView);
        waitFor(() -> cell(addList, "晨星金服") != null);
        click(cell(addList, "晨星金服"), R.id.follow_btn);
        // Keeps the last NotificationDialog among all shown dialogs; it stays null if none was
        // shown.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof NotificationDialog ? shown : dialog;
        }
        assertEquals("追踪【晨星金服】成功！", text(dialog, R.id.title));
        waitFor(() -> names(myPlatforms()).contains("晨星金服"));
        assertEquals("[安心贷, 百川理财, 晨星金服]", names(myPlatforms()).toString());
        assertTrue(AccountManager.getInstance().isLoggedInAndVerified());

        ((CompoundButton) dialog.findViewById(R.id.notification_switch)).setChecked(true);
        waitFor(() -> myPlatforms().get(2).isNotification());
    }

    @Test
    public void tappedLetterPutsItsSectionAtTheTopAndEmptySectionsTakeNoRoom() {
        FragmentActivity grid = open("platform/add");
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        waitFor(() -> cell(list, "安心贷") != null);
        IndexBar indexBar = grid.findViewById(R.id.indexBar);

        tapIndex(indexBar, "H");
        View header = sectionHeader(list, "H");
        // Tapping H scrolls its section header to the very top of the list, with H's first cell
        // below the header.
        assertEquals(0, header.getTop());
        assertEquals("H", ((TextView) header).getText().toString());
        assertTrue(cell(list, "恒信财富").getTop() >= header.getBottom());

        tapIndex(indexBar, "#");
        // "#" is the last section and the list cannot scroll further, so instead of a top position
        // the test checks that the cell lies fully inside the list.
        assertFalse(list.canScrollVertically(1));
        header = sectionHeader(list, "#");
        assertTrue(cell(list, "9号钱庄").getTop() >= header.getBottom());
        assertTrue(cell(list, "9号钱庄").getBottom() <= list.getHeight());
        // the empty sections between M and # show no band
        assertEquals(0, sectionHeader(list, "Q").getHeight());
        assertEquals(sectionHeader(list, "N").getTop(), header.getTop());

        // scrolled to the empty E, the bar marks H, the first section on screen
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(sectionPosition(list, "E"), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("H", indexBar.indexes[(int) ReflectionHelpers.getField(indexBar, "selectedIndex")]);
    }

    @Test
    public void searchFindsASeededPlatformAndFollowsItOnTheWayHome() {
        stub.guest();
        // The route is opened directly because isRecommend is passed as a boolean parameter; build
        // then picks up the queued intent.
        new UrlRouter.UrlBuilder(RuntimeEnvironment.getApplication()).setRoute("platform/search").param("isRecommend", true).open();
        FragmentActivity search = build();
        RecyclerView list = typeSearch(search, "百川");
        waitFor(() -> cell(list, "百川理财") != null);

        cell(list, "百川理财").findViewById(R.id.follow_btn).performClick();

        assertEquals("blackcat://home", waitForRoute());
        assertTrue(AccountManager.getInstance().isLoggedInAndVerified());
        assertEquals("[百川理财]", names(myPlatforms()).toString());
    }

    @Test
    public void aTraceIsAddedInFourSteps() {
        stub.guest();
        FragmentActivity search = open("platform/search");
        typeSearch(search, "星河宝");
        View empty = search.findViewById(R.id.empty_layout);
        // The empty layout appears when the keyword finds no platform, and it holds the add button
        // that starts a trace.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        empty.findViewById(R.id.add).performClick();
        Dialog dialog = waitForDialog(search);
        // Step 1 is prefilled with the keyword typed into search.
        assertEquals("星河宝", ((CellLayout) dialog.findViewById(R.id.step1_name)).getContentText());
        click(dialog, R.id.step1_next);
        waitFor(() -> dialog.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        assertEquals("我们已出动，正在追踪【星河宝】，预计24小时内完成任务！", text(dialog, R.id.step2_hint));
        click(dialog, R.id.step2_next);
        ((EditText) dialog.findViewById(R.id.step3_text)).setText("星河宝官网 example.com");
        click(dialog, R.id.step3_next);
        waitFor(() -> dialog.findViewById(R.id.step4).getVisibility() == View.VISIBLE);
        click(dialog, R.id.step4_next);

        assertEquals("请耐心等待结果哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
        // The new trace is the first entry of the followed list and is still marked as
        // subscribing.
        PlatformInfo trace = myPlatforms().get(0);
        assertEquals("星河宝", trace.getName());
        assertTrue(trace.isSubscribingStatus());
    }

    @Test
    public void addTraceRouteShowsTheTraceForm() {
        FragmentActivity form = open("platform/add_trace");
        assertEquals(View.VISIBLE, form.findViewById(R.id.step1).getVisibility());
        // Step 2 starts INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.step2).getVisibility());
    }

    @Test
    public void aFullTraceQuotaOffersMyPlatforms() {
        stub.guest();
        // Two traces are added and awaited first; the dialog below then reports 2 traces being
        // processed and offers my_platform instead of the form.
        await(PlatformManager.getInstance().addTrace("一号"));
        await(PlatformManager.getInstance().addTrace("二号"));
        FragmentActivity search = open("platform/search");
        typeSearch(search, "三号");
        waitFor(() -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        search.findViewById(R.id.empty_layout).findViewById(R.id.add).performClick();
        Dialog dialog = waitForDialog(search);
        assertEquals("已有2个追踪令正在处理中", text(dialog, R.id.content));
        click(dialog, R.id.my_platform);

        assertEquals("blackcat://platform/list", waitForRoute());
    }

    @Test
    public void searchLeftWithItsSearchAndQuotaCheckRunningChangesNothingOnTheClosedScreen() {
        stub.guest();
        await(PlatformManager.getInstance().addTrace("一号"));
        await(PlatformManager.getInstance().addTrace("二号"));
        UrlRouter.openRoute(RuntimeEnvironment.getApplication(), "platform/search");
        // The controller is kept so the activity can be destroyed while its requests are still
        // outstanding.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SearchActivity search = controller.get();
        typeSearch(search, "三号");
        View empty = search.findViewById(R.id.empty_layout);
        View results = search.findViewById(R.id.list_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // a search and the quota check are both under way as the screen closes; the stand-in,
        // held here, answers neither before that
        synchronized (stub.server) {
            typeSearch(search, "百川");
            View add = empty.findViewById(R.id.add);
            assertTrue(add.isEnabled());
            add.performClick();
            controller.destroy();
        }
        // Once both requests finish, the result list must still be GONE on the destroyed screen.
        waitFor(() -> !search.isLoading());

        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void myPlatformsTurnsPushOff() {
        login();
        // Push is turned on through the manager, not the screen, and the wait confirms it before
        // the list opens.
        PlatformManager.getInstance().setPushSettings(myPlatforms().get(0), true);
        waitFor(() -> myPlatforms().get(0).isNotification());
        FragmentActivity mine = open("platform/list");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> cell(list, "安心贷") != null);
        View row = cell(list, "安心贷");
        assertEquals("关闭推送", text(row, R.id.menu_notice));

        click(row, R.id.menu_notice);

        waitFor(() -> !myPlatforms().get(0).isNotification());
        // The menu label is re-read from a freshly found cell, since the row may be rebound after
        // the change.
        waitFor(() -> "开启推送".equals(text(cell(list, "安心贷"), R.id.menu_notice)));
    }

    @Test
    public void aFailedTraceIsDeletedFromItsDialog() {
        login();
        FragmentActivity mine = open("platform/list");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> cell(list, "示例宝") != null);
        // The failed trace "示例宝" shows a failure label in its time field instead of a time.
        assertEquals("追踪失败", text(cell(list, "示例宝"), R.id.time));

        click(cell(list, "示例宝"), R.id.content);
        Dialog dialog = waitForDialog(mine);
        assertEquals("sorry，情报局没有找到与【示例宝】相关的理财平台", text(dialog, R.id.title));
        click(dialog, R.id.delete);

        // Delete removes both the row and the server entry, leaving only 安心贷.
        waitFor(() -> cell(list, "示例宝") == null);
        assertEquals("[安心贷]", names(myPlatforms()).toString());
    }

    @Test
    public void detailPagePagesItsArticlesFollowsAndTurnsPushOn() {
        stub.guest();
        TopBarActivity detail = (TopBarActivity) open("platform/detail?id=p1");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The fragment is found under FragmentContainerActivity.TAG, and its data list is read
        // repeatedly by the waits below.
        List<PlatformArticle> articles = ((PlatformDetailActivity.DetailFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(FragmentContainerActivity.TAG)).getDataList();
        waitFor(() -> articles.size() == 4);
        assertEquals("安心贷", detail.getTopBar().getTitleTextView().getText().toString());

        // Scrolling to the last adapter position makes the screen load the next page, which brings
        // the list from 4 articles to 5.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> articles.size() == 5);

        list.scrollToPosition(0);
        // Scrolling back and idling makes child 0 the header row again before its follow button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.getChildAt(0), R.id.follow_btn);
        waitFor(() -> !myPlatforms().isEmpty());
        click(list.getChildAt(0), R.id.notification_switch);
        waitFor(() -> myPlatforms().get(0).isNotification());
    }

    @Test
    public void detailTagsOpenTheIntroduceTabs() {
        stub.guest();
        FragmentActivity detail = open("platform/detail?id=p2");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Waits until the header row's tags container has been filled, since the tags arrive with
        // the loaded detail.
        waitFor(() -> list.getChildCount() > 1 && ((ViewGroup) list.getChildAt(0).findViewById(R.id.tags)).getChildCount() > 0);

        click(list.getChildAt(0), R.id.tags);
        TopBarActivity introduce = (TopBarActivity) build();

        assertEquals("百川理财", introduce.getTopBar().getTitleTextView().getText().toString());
        assertEquals(3, ((ViewPager) introduce.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    // ------------------------------------------------------------------ helpers

    private void login() {
        // Blocks on the login call with fixed credentials and saves the returned user into
        // AccountManager.
        AccountManager.getInstance().loginAndSaveUserInfo(await(UserRepository.getInstance().login("13800000000", "abc123")).getData());
    }

    private static FragmentActivity open(String route) {
        UrlRouter.openRoute(RuntimeEnvironment.getApplication(), route);
        return build();
    }

    /**
     * Starts the activity the router asked for last.
     */
    @SuppressWarnings("unchecked")
    private static FragmentActivity build() {
        // Fails the test if no start was recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
            // Runs the main-thread work that was posted during setup before the activity is handed
            // back.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Wrapped in an unchecked exception so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String waitForRoute() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getStringExtra(Routers.KEY_RAW_URL);
    }

    private static List<PlatformInfo> myPlatforms() {
        // Fetched fresh on each call, so use inside waitFor polls server state.
        return await(PlatformManager.getInstance().getMyPlatformList()).getData();
    }

    private static RecyclerView typeSearch(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        // Advances 300 ms of fake time so that delayed work posted by the text change runs before
        // the results list is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return search.findViewById(R.id.container).findViewById(R.id.recyclerView);
    }

    /**
     * The shown row or cell whose name reads so.
     */
    private static View cell(RecyclerView list, String name) {
        // Only attached children are searched, so a cell scrolled off screen is reported as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View label = child.findViewById(R.id.name);
            if (label instanceof TextView && name.equals(((TextView) label).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static Dialog waitForDialog(FragmentActivity activity) {
        List<DialogFragment> shown = new ArrayList<>();
        // The list is rebuilt on each poll because fragments come and go; the first DialogFragment
        // found must already have created its Dialog.
        waitFor(() -> {
            shown.clear();
            collectDialogs(activity.getSupportFragmentManager().getFragments(), shown);
            return !shown.isEmpty() && shown.get(0).getDialog() != null;
        });
        return shown.get(0).getDialog();
    }

    /**
     * Recurses into child fragment managers, so dialogs shown from nested fragments are found too,
     * in depth-first order.
     */
    private static void collectDialogs(List<Fragment> fragments, List<DialogFragment> shown) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                shown.add((DialogFragment) fragment);
            }
            collectDialogs(fragment.getChildFragmentManager().getFragments(), shown);
        }
    }

    private static void tapIndex(IndexBar bar, String key) {
        float itemHeight = ReflectionHelpers.getField(bar, "itemHeight");
        // Aims at the middle of the key's slot: for example, with topOffset 10, itemHeight 20 and
        // the key at index 2, y is 10 + 20 × 2.5 = 60. A key not in indexes gives index -1, which
        // is half a slot above the bar.
        float y = (float) ReflectionHelpers.getField(bar, "topOffset") + itemHeight * (Arrays.asList(bar.indexes).indexOf(key) + 0.5f);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
        }
        // A down then an up at the bar's horizontal centre count as a tap; 100 ms of looper time
        // lets the resulting scroll settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int sectionPosition(RecyclerView list, String key) {
        // Passes the key's index in sectionKeys plus one, so a key at index 4 asks for section 5.
        return ((PlatformGridAdapter) list.getAdapter()).getSectionPosition(PlatformGridAdapter.sectionKeys.indexOf(key) + 1);
    }

    private static View sectionHeader(RecyclerView list, String key) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // this works only for sections on screen.
        return list.findViewHolderForAdapterPosition(sectionPosition(list, key)).itemView;
    }

    private static void click(Object root, int id) {
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        // View.performClick runs the listener even on a disabled view, so this assertion is what
        // checks that the control is usable; idling afterwards runs the work the click posted.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object root, int id) {
        // Accepts either a Dialog or a View as the root, the same way as click.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static List<String> names(List<PlatformInfo> platforms) {
        List<String> names = new ArrayList<>();
        for (PlatformInfo platform : platforms) {
            names.add(platform.getName());
        }
        return names;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds, each advancing 16 ms of looper time before checking and then sleeping
        // 5 ms, which comes to about 8 seconds of fake time. It returns on the first round the
        // condition holds, and otherwise fails with "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertFalse("timed out", true);
    }
}
