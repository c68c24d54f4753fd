/*
 * Robolectric tests of BaseLoadFragment's paging, empty view and row clicks. ListFragment serves
 * pages from the static pages list, records each page number asked for and counts onLoadError
 * calls. show() hosts it in FragmentContainerActivity and runs the main looper until loading
 * settles. Each test must set pages before show(), since loading starts during setup.
 */
package com.ralnorio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseLoadFragmentTest {

    /**
     * Shared by all fragment instances. A null value makes loadData end without emitting any page.
     */
    static List<List<String>> pages;

    public static class ListFragment extends BaseLoadFragment<String> {
        final List<Integer> requested = new ArrayList<>();
        int errors;

        @NonNull
        @Override
        protected ListDataSource<String> createAdapter() {
            return new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, LayoutInflater inflater) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
                    ((TextView) holder.itemView).setText(item);
                }
            };
        }

        @Override
        protected Observable<List<String>> loadData(int page) {
            requested.add(page);
            if (pages == null) {
                // as after RxTransformers.dialogOnFailure has shown an error
                return Observable.empty();
            }
            // Pages are 1-based, so page 1 is pages.get(0). A page past the list is empty: with
            // two pages, page 3 yields an empty list.
            return Observable.just(page <= pages.size() ? pages.get(page - 1) : Collections.<String>emptyList());
        }

        @Override
        public void onLoadError() {
            super.onLoadError();
            errors++;
        }
    }

    public static class ListActivity extends FragmentContainerActivity {
        @Override
        protected Fragment createFragment() {
            return new ListFragment();
        }
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * the posted work, so the loads are done before the test asserts.
     */
    private ListFragment show() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.TAG);
    }

    @Test
    public void loadsPageOneThenTheNextPagesOnLoadMore() {
        pages = Arrays.asList(Arrays.asList("a", "b"), Collections.singletonList("c"));
        ListFragment fragment = show();
        // Page 1 gives a and b, page 2 gives c, and page 3 is empty. No page 4 may be asked for,
        // so loading must stop at the first empty page.
        assertEquals(Arrays.asList(1, 2, 3), fragment.requested);
        assertEquals(Arrays.asList("a", "b", "c"), fragment.getDataList());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        pages = Collections.emptyList();
        ListFragment fragment = show();
        // An empty first page must end loading at once and show the empty view.
        assertEquals(Collections.singletonList(1), fragment.requested);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void requestEndingWithoutAPageIsALoadError() {
        pages = null;
        ListFragment fragment = show();
        // Observable.empty completes with no item. That must count as exactly one load error, and
        // the empty view must stay hidden.
        assertEquals(1, fragment.errors);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
    }

    private static void press(View row, long millis) {
        // getX and getY are relative to the parent, so the centre point is in the list's
        // coordinates, which is where the events are dispatched.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock between down and up lets long-press timers fire. The tests
        // use 1000 ms as a long press and 0 as a tap.
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void onlyPlacedItemRowsReportTapsAndLongPresses() {
        pages = Collections.singletonList(Arrays.asList("a", "b"));
        ListFragment fragment = show();
        SuperRecyclerView list = fragment.listView;
        List<Integer> reported = new ArrayList<>();
        list.setOnItemClickListener(new SuperRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                reported.add(position);
            }

            @Override
            public void onItemLongClick(View item, int position) {
                // A long press records -position, so long presses are checked on row 1. On row 0,
                // a long press and a tap would both record 0.
                reported.add(-position);
            }
        });
        TextView footer = new TextView(list.getContext());
        footer.setText("end");
        list.setFooterView(footer);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer sits after the two item rows, at child index 2.
        assertSame(footer, list.getChildAt(2));

        // None of the footer and early presses may report. The expected [-1, 1] comes only from
        // the long press and the tap on row 1, made after the looper idles. The footer presses do
        // not count, nor does the tap on row 0 made straight after loadPage(false), before the
        // reload settles.
        press(footer, 0);
        press(footer, 1000);
        fragment.loadPage(false);
        press(list.getChildAt(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        press(list.getChildAt(1), 1000);
        press(list.getChildAt(1), 0);
        assertEquals(Arrays.asList(-1, 1), reported);
    }
}
