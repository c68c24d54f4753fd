/*
 * Runs a debounced keyword search. Each edit to the input restarts a short timer. When the timer
 * fires, the current text goes to search, which hides the result fragment for empty text or shows
 * it and forwards the keyword. The result fragment is created once, added hidden under its class
 * name as tag, and reused if the fragment manager already holds it.
 */
package com.ralnorio.blackcat.platform;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.mzule.activityrouter.annotation.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.fragment.SearchResultFragment;

@Router(value = "platform/search", booleanParams = "isRecommend")
@Instrumented
public class SearchActivity extends BaseActivity {

    /**
     * Delay handed to postDelayed after each edit; edits that come closer together than this
     * produce one search with the final text.
     */
    private static final int SEARCH_DELAY = 300;

    @BindView(R.id.search_input)
    EditText mInput;

    private SearchResultFragment resultFragment;

    /**
     * The text is read when the runnable runs, not when it is posted, so the search uses whatever
     * was typed last.
     */
    private Runnable searchRunnable = () -> search(VdsAgent.trackEditTextSilent(mInput).toString());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();

        FragmentManager fm = getSupportFragmentManager();
        String tag = SearchResultFragment.class.getName();
        // Looking up by tag first stops a recreated activity from adding a second result fragment.
        resultFragment = (SearchResultFragment) fm.findFragmentByTag(tag);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, resultFragment, tag);
            // Starting hidden means no results show until a non-empty keyword arrives.
            ft.hide(resultFragment);
            ft.commit();
        }

        setInterceptTouch(true);
        setAdjustPanMode();

        GrowingIO.getInstance().trackEditText(mInput);
    }

    public void search(String keyword) {
        // Both null and empty text count as empty here.
        if (TextUtils.isEmpty(keyword)) {
            hideResult();
        } else {
            showResult();
            resultFragment.search(keyword);
        }
    }

    private void hideResult() {
        // The isHidden checks here and in showResult stop repeated calls from committing
        // needless transactions.
        if (!resultFragment.isHidden()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(resultFragment);
            ft.commit();
        }
    }

    public void showResult() {
        if (resultFragment.isHidden()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(resultFragment);
            ft.commit();
        }
    }

    @OnTextChanged(value = R.id.search_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchInput(Editable editable) {
        // Removing the pending runnable before reposting it is what restarts the wait on each
        // keystroke.
        removeCallbacks(searchRunnable);
        postDelayed(searchRunnable, SEARCH_DELAY);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    public boolean isRecommendMode() {
        Intent i = getIntent();
        // Defaults to false when the launching intent carries no isRecommend extra.
        return i.getBooleanExtra("isRecommend", false);
    }
}
