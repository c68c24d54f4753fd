/*
 * Drives the industry theme screens and the article detail screen under Robolectric, with each
 * test starting from the guest state that StubServerRule.guest sets up. A route is opened through
 * UrlRouter, which only records an intent in the shadow application; start then builds and sets up
 * the activity that intent names. Tests wait for results by pumping the main looper until a
 * condition holds, and find list rows by the joined text of their TextViews. Server-side results
 * are read back through IndustryThemeRepository, so each follow or push change is checked against
 * the server and not only on screen.
 */
package com.ralnorio.blackcat.industry;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.ui.WebActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.ArticleDetailActivity;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.user.LoginActivity;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The theme screens and the article page, opened through their routes against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {

    @Rule
    public StubServerRule stub = new StubServerRule();
    /**
     * Seeds follows and reads the followed list back, apart from what the screens show.
     */
    private final IndustryThemeRepository repository = IndustryThemeRepository.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        stub.guest();
    }

    /**
     * route.open() starts nothing by itself, so the intent it queued is taken right away and
     * turned into a live activity.
     */
    private Activity open(UrlRouter.UrlBuilder route) throws Exception {
        route.open();
        return start(shadowOf(app).getNextStartedActivity());
    }

    private Activity open(String route) throws Exception {
        return open(new UrlRouter.UrlBuilder(app).setRoute(route));
    }

    /**
     * Looks up the component class by name and runs Robolectric's setup lifecycle, so the returned
     * activity is created, resumed and visible.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs at most 300 rounds, each advancing the main looper by 10 ms of fake time and sleeping
     * 10 ms of real time so that network callbacks can arrive: about 3 seconds in all. The
     * condition is checked once more after the loop, and the assertion fails the test if it still
     * does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks the subtree depth first and ends each TextView's text with "|"; for example, a group
     * holding TextViews "A" then "B" yields "A|B|". Views that are not text add nothing.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * The row of the screen's list that shows this text.
     */
    private static View row(Activity activity, String text) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Appending "|" makes the text match only where a TextView's text ends, so "网贷" does
            // not match a row reading "网贷监管|". Only rows currently attached to the RecyclerView
            // are searched.
            if (texts(list.getChildAt(i)).contains(text + "|")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Fetches the followed list from the server on every call and blocks on await, so each poll of
     * waitFor sees fresh server state; returns null when the id is not followed.
     */
    private ThemeItem myTheme(String id) {
        for (ThemeItem item : await(repository.loadMyThemeList()).getData()) {
            if (item.getThemeId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void themeHomeFollowsAndTurnsPushOn() throws Exception {
        Activity activity = open("industry/home?id=t2");
        // The theme's header row is found by its title and holds both the follow button and the
        // push switch.
        waitFor(() -> row(activity, "网贷监管") != null);
        View header = row(activity, "网贷监管");
        FollowButton follow = header.findViewById(R.id.follow_btn);
        follow.performClick();
        waitFor(() -> myTheme("t2") != null);
        assertTrue(follow.isFollowed());

        // Push is checked through the server's copy of t2, which the wait above has shown exists.
        header.findViewById(R.id.notification_switch).performClick();
        waitFor(() -> myTheme("t2").isPush());
    }

    @Test
    public void allThemesFollowsBehindTheGuestGate() throws Exception {
        // Seeds the stored subscribe count, which followThemes raises by one per follow (the
        // repository test checks this). With the count at 2, the first follow below succeeds and
        // the second opens LoginActivity.
        DeviceConfig.getInstance().setIndustrySubscribeCount(2);
        Activity activity = open("industry/more");
        waitFor(() -> row(activity, "银行理财") != null);
        row(activity, "银行理财").findViewById(R.id.follow_btn).performClick();
        waitFor(() -> myTheme("t3") != null);
        // After the follow succeeds, the latest dialog is the success prompt, and it carries its
        // own push switch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("追踪主题\"银行理财\"成功！", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.notification_switch).performClick();
        waitFor(() -> myTheme("t3").isPush());

        // the third theme of a guest waits for a login
        row(activity, "网贷监管").findViewById(R.id.follow_btn).performClick();
        // The login screen is only queued and never built; the null check runs at once, without
        // waiting.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(myTheme("t2"));
    }

    @Test
    public void myThemesCancelsOne() throws Exception {
        // Both follows are made and awaited before the screen opens, so its first load already
        // shows the two rows.
        await(repository.followThemeIds("t1,t2"));
        Activity activity = open("industry/list");
        waitFor(() -> row(activity, "消费金融") != null && row(activity, "网贷监管") != null);
        assertTrue(((TextView) row(activity, "消费金融").findViewById(R.id.time)).getText().length() > 0);
        row(activity, "消费金融").findViewById(R.id.menu_cancel).performClick();
        // One condition waits for both the row leaving the screen and t1 leaving the server.
        waitFor(() -> row(activity, "消费金融") == null && myTheme("t1") == null);
        assertNotNull(myTheme("t2"));
    }

    @Test
    public void myThemesKeepsItsListWhenTheReloadAfterAFollowFails() throws Exception {
        await(repository.followThemeIds("t1"));
        Activity activity = open("industry/list");
        waitFor(() -> row(activity, "消费金融") != null);
        // This follow is made outside the screen, and the wait below confirms it reached the
        // server before the server is stopped.
        repository.followThemes("t2");
        waitFor(() -> myTheme("t2") != null);
        // With the server stopped, any reload fails; the pause and resume drive the screen through
        // onResume as if it were returned to.
        stub.server.stop();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // Used as a one-second delay: the condition only turns true after wall time passes end,
        // and the looper keeps running meanwhile, so the failed reload's callbacks are delivered
        // before the row is checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNotNull(row(activity, "消费金融"));
    }

    @Test
    public void articleOpensFromAFeedRowWithItsHeader() throws Exception {
        Activity home = open("industry/home?id=t2");
        waitFor(() -> row(home, "整改验收时间表") != null);
        row(home, "整改验收时间表").performClick();
        Activity article = start(shadowOf(app).getNextStartedActivity());
        assertTrue(article instanceof ArticleDetailActivity);
        // The header name is already set when the activity comes up, while the follow button only
        // appears after loading.
        assertEquals("网贷监管", ((TextView) article.findViewById(R.id.name)).getText().toString());
        waitFor(() -> article.findViewById(R.id.follow_btn).getVisibility() == View.VISIBLE);
        ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.webView));
        assertTrue(web.getLastLoadedUrl().endsWith("/articles/a22.html"));
        // The article URL is loaded with extra HTTP headers, and OSType must be "1".
        assertEquals("1", web.getLastAdditionalHttpHeaders().get("OSType"));
    }

    private Activity openPlatformArticle() throws Exception {
        // The url parameter points at the same host that the link test below treats as the
        // article's own site.
        return open(new UrlRouter.UrlBuilder(app).setRoute("article/platform")
                .param("platformId", "p1").param("articleId", "a1").param("url", "https://api.tracker.example/articles/a1.html"));
    }

    @Test
    public void platformArticleOpenedByIdLoadsItsHeader() throws Exception {
        Activity article = openPlatformArticle();
        waitFor(() -> "安心贷".equals(((TextView) article.findViewById(R.id.name)).getText().toString()));
        assertEquals(View.VISIBLE, article.findViewById(R.id.follow_btn).getVisibility());
    }

    @Test
    public void articleImagesOpenInTheViewerAtTheTappedOne() throws Exception {
        WebView web = openPlatformArticle().findViewById(R.id.webView);
        // This is the object registered with the WebView under "blackcatApp"; the test calls its
        // methods the way page script would.
        ArticleDetailActivity.ArticleJsBridge bridge =
                (ArticleDetailActivity.ArticleJsBridge) shadowOf(web).getJavascriptInterface("blackcatApp");
        // Two image URLs are registered, and showImg(1) asks for the second, so the viewer's pager
        // must open at index 1.
        bridge.initimg(new String[]{stub.server.getUrl() + "/1.png", stub.server.getUrl() + "/2.png"});
        bridge.showImg(1);
        Activity viewer = start(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void articleLinksToOtherSitesLeaveTheBridgedView() throws Exception {
        WebView web = openPlatformArticle().findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load a link to the article host itself; true means the app took a
        // link to another host and started WebActivity for it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://api.tracker.example/articles/a2.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html"));
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private View showPdf() throws Exception {
        // Fetches article a17 of theme t1, serializes it with Gson and passes it as the "article"
        // route parameter.
        String json = new Gson().toJson(await(repository.loadArticleDetail("t1", "a17")));
        Activity article = open(new UrlRouter.UrlBuilder(app).setRoute("article/theme").param("article", json));
        View file = article.findViewById(R.id.superFileView);
        View error = article.findViewById(R.id.error_page);
        // Waits until either the file view or the error page is visible and returns the file view
        // either way, leaving callers to check which one showed.
        waitFor(() -> file.getVisibility() == View.VISIBLE || error.getVisibility() == View.VISIBLE);
        return file;
    }

    @Test
    public void pdfArticleDownloadsOnceAndIsShownFromTheCacheTheSecondTime() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The last TextView in the file view holds the page count, here "\n1页".
        assertTrue(texts(showPdf()).endsWith("\n1页|"));

        File[] cached = new File(app.getCacheDir(), "PDF").listFiles();
        // Exactly one file was downloaded into the PDF cache directory.
        assertEquals(1, cached.length);
        try (FileOutputStream out = new FileOutputStream(cached[0])) {
            // Overwrites the cached file with content holding two "/Type /Page" entries, so the
            // second show can only report 2 pages if it reads the cache instead of downloading
            // again.
            out.write("%PDF-1.4 << /Type /Page >> << /Type /Page >>".getBytes(StandardCharsets.ISO_8859_1));
        }
        assertTrue(texts(showPdf()).endsWith("\n2页|"));
    }

    @Test
    public void pdfWithoutStoragePermissionShowsTheErrorPageThenRetryShowsIt() throws Exception {
        View file = showPdf();
        // With no storage permission granted, the file view stays GONE and a toast asks for the
        // permission.
        assertEquals(View.GONE, file.getVisibility());
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The error page is found from the root view because showPdf returns only the file view;
        // it doubles as the retry control.
        View retry = file.getRootView().findViewById(R.id.error_page);
        assertTrue(retry.isEnabled());
        retry.performClick();
        waitFor(() -> file.getVisibility() == View.VISIBLE);
        assertTrue(texts(file).endsWith("\n1页|"));
        assertEquals(View.GONE, retry.getVisibility());
    }
}
