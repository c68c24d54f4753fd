/*
 * A TextView that opens a stored link through UrlRouter when clicked. The link comes from the
 * lt_link attribute or from setLink. Every constructor installs the click listener, so a later
 * setOnClickListener call replaces that behaviour.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;

public class LinkTextView extends TextView {
    private String link;

    public LinkTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LinkTextView);
            link = a.getString(R.styleable.LinkTextView_lt_link);
            a.recycle();
        }
        setOnClickListener(new LinkTextClickListener(this));
    }

    final void onLinkClick(View v) {
        // A null or empty link, as when no attribute was set, makes the click do nothing.
        if (!TextUtils.isEmpty(link)) {
            UrlRouter.open(getContext(), link);
        }
    }

    /**
     * Read at click time, so a new link takes effect on the next click with no re-registration.
     */
    public void setLink(String link) {
        this.link = link;
    }
}
