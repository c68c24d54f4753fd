/*
 * Checks, against the stub server that StubServerRule starts, that following a platform through
 * PlatformManager adds it to the account's platform list and that cancelling takes it out again.
 * setUp first registers a guest account. Each step then goes through await, which runs the main
 * looper until the call answers, so the checks read the server's state and not only state cached
 * in the app.
 */
package com.ralnorio.blackcat.platform.api;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    @Rule
    public StubServerRule stub = new StubServerRule();
    private final PlatformManager manager = PlatformManager.getInstance();

    @Before
    public void setUp() {
        stub.guest();
    }

    /**
     * Builds PlatformInfo objects that carry only an id and subscribes them all in one call; the
     * test fails if the server reports failure, and await throws if no answer comes.
     */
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
        // The count is read first so the check is relative: following p3 must raise whatever the
        // device config already held by exactly one.
        int count = DeviceConfig.getInstance().getSubscribeCount();
        follow("p3");
        assertEquals(count + 1, DeviceConfig.getInstance().getSubscribeCount());
        // Only p3 is followed, so it should be the first entry, with the name the stub server
        // gives that id.
        PlatformInfo mine = await(manager.getMyPlatformList()).getData().get(0);
        assertEquals("晨星金服", mine.getName());
        assertTrue(mine.isSubscribedStatus());

        manager.cancelPush("p3");
        // cancelPush gives back nothing to await here, so the list is read again up to 50 times,
        // 20 ms apart (about one second), until p3 is gone; the assertion below fails if it never
        // leaves.
        for (int i = 0; i < 50 && myPlatformIds().contains("p3"); i++) {
            Thread.sleep(20);
        }
        assertFalse(myPlatformIds().contains("p3"));
    }
}
