package com.ralnorio.blackcat.platform.api;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.network.RetrofitProvider;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.blackcat.home.model.Article2;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.model2.ArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformArticlePage;
import com.ralnorio.blackcat.platform.model2.TraceResult;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    @Rule
    public StubServerRule stub = new StubServerRule();
    private final PlatformManager manager = PlatformManager.getInstance();

    @Before
    public void setUp() {
        stub.guest();
    }

    private void follow(String... ids) {
        List<PlatformInfo> platforms = new ArrayList<>();
        for (String id : ids) {
            PlatformInfo platform = new PlatformInfo();
            platform.setId(id);
            platforms.add(platform);
        }
        assertTrue(await(manager.subscribeAll(platforms)).isSuccess());
    }

    private List<String> myPlatformIds() {
        List<String> ids = new ArrayList<>();
        for (PlatformInfo platform : await(manager.getMyPlatformList()).getData()) {
            ids.add(platform.getId());
        }
        return ids;
    }

    @Test
    public void followedPlatformIsInMyListUntilCancelled() throws Exception {
        int count = DeviceConfig.getInstance().getSubscribeCount();
        follow("p3");
        assertEquals(count + 1, DeviceConfig.getInstance().getSubscribeCount());
        PlatformInfo mine = await(manager.getMyPlatformList()).getData().get(0);
        assertEquals("晨星金服", mine.getName());
        assertTrue(mine.isSubscribedStatus());

        manager.cancelPush("p3");
        for (int i = 0; i < 50 && myPlatformIds().contains("p3"); i++) {
            Thread.sleep(20);
        }
        assertFalse(myPlatformIds().contains("p3"));
    }

    @Test
    public void feedPagesByItsCursors() {
        follow("p1", "p2");
        PlatformArticlePage first = await(manager.getPlatformHome(1, null)).getData();
        assertEquals(2, first.getPlatforms().size());
        assertEquals(4, first.getArticles().size());
        assertFalse(first.isLastPage());

        PlatformArticlePage second = await(manager.getPlatformHome(2, first)).getData();
        assertEquals(4, second.getArticles().size());
        assertTrue(second.isLastPage());
        Article2 lastOfFirst = first.getArticles().get(3);
        for (Article2 article : second.getArticles()) {
            assertTrue(article.getTimestamp() < lastOfFirst.getTimestamp());
        }
    }

    @Test
    public void detailPagesOnePlatformAndShowsItsPushSetting() {
        follow("p1");
        PlatformInfo platform = new PlatformInfo();
        platform.setId("p1");
        manager.enablePush(platform);
        ArticlePage first = await(manager.getPlatformDetail(1, "p1", null)).getData();
        for (int i = 0; i < 50 && !first.getPlatform().isNotification(); i++) {
            first = await(manager.getPlatformDetail(1, "p1", null)).getData();
        }
        assertTrue(first.getPlatform().isNotification());
        assertEquals(3, first.getPlatform().getDetailUrl().size());
        assertFalse(first.isLastPage());
        ArticlePage second = await(manager.getPlatformDetail(2, "p1", first)).getData();
        assertEquals(1, second.getArticles().size());
        assertTrue(second.isLastPage());
    }

    @Test
    public void gridGroupsPlatformsAndSearchFindsThem() {
        assertEquals(Arrays.asList("热", "A", "B", "C", "D", "H", "M", "#"),
                new ArrayList<>(await(manager.getPlatformMap()).getData().getMap().keySet()));
        List<PlatformInfo> found = await(manager.searchPlatforms("百川")).getData();
        assertEquals(1, found.size());
        assertEquals("百川理财", found.get(0).getName());
    }

    @Test
    public void tracesAreLimitedByTheQuota() {
        assertTrue(await(manager.getAddTraceCount()).getData().isEnable());
        ApiResponse<TraceResult> trace = await(manager.addTrace("新平台"));
        assertTrue(await(manager.addTraceDesc(trace.getData().getId(), "一个新平台")).isSuccess());
        assertTrue(await(manager.addTrace("另一个")).isSuccess());
        assertFalse(await(manager.addTrace("第三个")).isSuccess());
        assertFalse(await(manager.getAddTraceCount()).getData().isEnable());
        assertTrue(myPlatformIds().contains(trace.getData().getId()));
    }

    @Test
    public void pdfArticleDownloadsFromItsUrl() throws Exception {
        assertFalse(await(manager.isArticleSubscribed("p1", "a2")));
        Article2 article = await(manager.getArticleV2("p1", "a2"));
        assertTrue(article.getUrl(), article.getUrl().startsWith("https://api.tracker.example/files/"));
        assertEquals("1", article.getReadCount());
        try (Response response = RetrofitProvider.getClient()
                .newCall(new Request.Builder().url(article.getUrl()).build()).execute()) {
            assertEquals("application/pdf", response.header("Content-Type"));
            assertTrue(response.body().string().startsWith("%PDF-"));
        }
    }
}
