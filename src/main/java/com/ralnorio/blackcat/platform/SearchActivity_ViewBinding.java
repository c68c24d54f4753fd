/*
 * Connects SearchActivity's input and back button. The input is stored in mInput, and its
 * after-text-changed event is forwarded to onSearchInput. Clicks on the back view call
 * onBackClick. The views and the watcher are kept so unbind can detach exactly what was attached.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Kept only so unbind can remove the listeners added here.
     */
    private View searchInputView, backView;
    private TextWatcher textWatcher;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and serves both the mInput field and the text watcher.
        view = Utils.findRequiredView(source, R.id.search_input, "field 'mInput' and method 'onSearchInput'");
        target.mInput = Utils.castView(view, R.id.search_input, "field 'mInput'", EditText.class);
        searchInputView = view;
        // Only afterTextChanged forwards and the other two callbacks are empty, so onSearchInput
        // runs once per edit, after the text has changed.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onSearchInput(editable);
            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap calls onBackClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInput = null;

        ((TextView) searchInputView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        searchInputView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
