/*
 * An image view whose drawable is loaded by Glide as a GIF from a resource id chosen when the view
 * is built.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.ralnorio.base.R;

public class GlideImageView extends AppCompatImageView {
    public GlideImageView(Context context) {
        this(context,null);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GlideImageView );
        // android:src, or ic_loading when it is missing, is loaded through Glide as a GIF rather
        // than set directly.
        int resId = a.getResourceId(R.styleable.GlideImageView_android_src, R.drawable.ic_loading);
        // Only the id is needed, so the typed array is recycled before the Glide load starts.
        a.recycle() ;

        if (EmptyUtils.isNotEmpty(resId)) {
            Glide.with(context).asGif().load(Integer.valueOf(resId)).into(this);
        }
    }
}
