/*
 * Shows a local file inside this layout. Each showFile call first releases any current reader,
 * then adds a new TbsReaderView that fills the layout, and opens the file if the reader accepts
 * its extension. Because showFile releases first, at most one reader is attached at a time.
 */
package com.ralnorio.blackcat.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a downloaded document (an article's PDF) in the page through the TBS reader view.
 * release() must be called when the page goes away.
 */
public class SuperFileView extends FrameLayout {

    private TbsReaderView readerView;

    public SuperFileView(Context context) {
        super(context);
    }

    public SuperFileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperFileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showFile(File file) {
        // Without this, a second call would stack another reader view over the first.
        release();
        readerView = new TbsReaderView(getContext(), (actionType, args, result) -> {
        });
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String name = file.getName();
        // The extension is the text after the last dot, so "report.pdf" gives "pdf". A name with
        // no dot gives -1 + 1 = 0, so the whole name is passed. When preOpen returns false,
        // nothing opens, but the empty reader stays attached until release.
        if (readerView.preOpen(name.substring(name.lastIndexOf('.') + 1), false)) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            readerView.openFile(bundle);
        }
    }

    public void release() {
        if (readerView != null) {
            // The reader is stopped before it is detached and dropped, and the null lets a
            // repeated release do nothing.
            readerView.onStop();
            removeView(readerView);
            readerView = null;
        }
    }
}
