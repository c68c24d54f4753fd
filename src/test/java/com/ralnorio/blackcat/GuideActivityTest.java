/*
 * Runs the guide activity with the show-guide flag set beforehand and checks both ways out. One is
 * the timed advance through all three pages, the other the skip button; each finishes the activity
 * and clears the flag.
 */
package com.ralnorio.blackcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ralnorio.base.prefs.DeviceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 4: the guide's three pages slide by themselves, skip closes it, and it is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        // DeviceConfig is a shared singleton, so each test sets the flag again; both tests expect
        // it to be cleared at the end.
        DeviceConfig.getInstance().setShowGuide(true);
    }

    @Test
    public void pagesSlideByThemselvesThenTheGuideCloses() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each idle moves time far enough for one more advance: to page 1, then to page 2, and
        // then to finishing instead of a fourth page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(guide.isFinishing());
        assertFalse(DeviceConfig.getInstance().isShowGuide());
    }

    @Test
    public void skipClosesTheGuideForGood() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // No idle is needed here, because the click finishes the activity and clears the flag at
        // once.
        guide.findViewById(R.id.iv_guide_skip).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(DeviceConfig.getInstance().isShowGuide());
    }
}
