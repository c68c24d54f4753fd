package com.ralnorio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.ralnorio.base.ui.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    public static class PageActivity extends FragmentContainerActivity {
        @Override
        protected Fragment createFragment() {
            return WebFragment.newInstance("http://localhost/page");
        }
    }

    @Test
    public void showsItsFragmentOnceAcrossRecreation() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.TAG);
        assertTrue(fragment instanceof WebFragment);
        assertSame(controller.get().findViewById(R.id.container), fragment.getView().getParent());

        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
