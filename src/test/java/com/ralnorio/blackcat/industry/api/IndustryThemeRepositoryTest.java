/*
 * Checks IndustryThemeRepository directly against the StubServerRule server, with each test
 * starting as a guest. Follows, the push setting and unfollows are read back through the my-theme
 * and theme lists, polling until the server reflects each change. The theme home feed is paged by
 * passing the previous page back in with the next page number.
 */
package com.ralnorio.blackcat.industry.api;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.data.ThemeFeedPage;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndustryThemeRepositoryTest {

    @Rule
    public StubServerRule stub = new StubServerRule();
    private final IndustryThemeRepository repository = IndustryThemeRepository.getInstance();

    @Before
    public void setUp() {
        stub.guest();
    }

    /**
     * Reloads up to 50 times, 20 ms apart, until the list has the expected size; it returns the
     * last list even on a mismatch, so the caller's assertion reports the failure.
     */
    private List<ThemeItem> myThemes(int size) throws InterruptedException {
        List<ThemeItem> themes = await(repository.loadMyThemeList()).getData();
        for (int i = 0; i < 50 && themes.size() != size; i++) {
            Thread.sleep(20);
            themes = await(repository.loadMyThemeList()).getData();
        }
        return themes;
    }

    @Test
    public void followedThemeIsInMyListWithItsPushSwitch() throws Exception {
        int count = DeviceConfig.getInstance().getIndustrySubscribeCount();
        repository.followThemes("t2");
        // Checked right after followThemes returns, so the stored count has already been raised by
        // then.
        assertEquals(count + 1, DeviceConfig.getInstance().getIndustrySubscribeCount());
        assertEquals("网贷监管", myThemes(1).get(0).getTitle());

        repository.setThemePush(true, "t2");
        boolean push = false;
        for (int i = 0; i < 50 && !push; i++) {
            // Polls up to 50 reloads with no pause, reading index 1 of the full theme list as t2.
            push = await(repository.loadThemeList()).getData().get(1).isPush();
        }
        assertTrue(push);
        repository.unfollowThemes("t2");
        assertEquals(0, myThemes(0).size());
    }

    @Test
    public void themeHomePagesUntilNothingFollows() {
        // The first page is asked for with a null previous page, and the second receives the
        // first.
        ThemeFeedPage first = await(repository.loadIndustryDetail(1, "t1", null)).getData();
        assertEquals("消费金融", first.getIndustry().getTitle());
        assertFalse(first.isLastPage());
        ThemeFeedPage second = await(repository.loadIndustryDetail(2, "t1", first)).getData();
        assertEquals(1, second.getArticles().size());
        assertTrue(second.isLastPage());
    }
}
