/*
 * Builds the tab layout above a ViewPager in a fragment activity and binds two titled fragments.
 * It then taps the second tab and checks that the pager, the tab's colour and the fragment manager
 * follow.
 */
package com.ralnorio.base.widget.tablayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnorio.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The home screen's tabs over its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tappingATabShowsItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        ViewPager viewPager = new ViewPager(activity);
        // Fragment pager adapters add their fragments to the container by its id, so the pager
        // needs one.
        viewPager.setId(View.generateViewId());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        tabLayout.setViewPager(viewPager, new String[]{"平台", "行业"}, activity, fragments);
        // Idling after binding lets the pager lay out and add its pages to the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();

        // The strip's first child holds one TextView per title, in title order, so index 1 is the
        // second tab.
        TextView second = (TextView) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
        assertEquals("行业", second.getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, viewPager.getCurrentItem());
        // The chosen tab takes the base colour.
        assertEquals(ContextCompat.getColor(activity, R.color.base_color), second.getCurrentTextColor());
        // The manager's second fragment is the list's second, so the pages are the given
        // instances.
        assertEquals(fragments.get(1), activity.getSupportFragmentManager().getFragments().get(1));
    }
}
