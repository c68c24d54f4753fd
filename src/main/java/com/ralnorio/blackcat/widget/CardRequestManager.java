/*
 * Narrows Glide's RequestManager so that its factory methods hand out TypedRequestBuilder instead
 * of plain RequestBuilder. The override of as() creates each builder. asBitmap, asGif, asDrawable,
 * load, download and asFile call the superclass and cast its result, relying on the superclass to
 * build through as(). setRequestOptions wraps any plain RequestOptions in a
 * BlackcatRequestOptions. This gives the builders' option methods a BlackcatRequestOptions to work
 * on.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;

import java.io.File;

/**
 * <p>
 * 描述用途:  对Glide的RequestManager的扩展，使用TypedRequestBuilder
 */
public class CardRequestManager extends RequestManager {


    /**
     * Passes the four arguments through unchanged; this subclass keeps no state of its own.
     */
    public CardRequestManager(Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestManager applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // This does not loop, because applyRequestOptions calls super.applyDefaultRequestOptions;
        // if that call ever went through this class's own method, it would recurse until the stack
        // overflowed.
        return applyRequestOptions(requestOptions);
    }

    /**
     * This is where builders are created. The arguments match the TypedRequestBuilder constructor
     * by position: this.glide goes in as glide and this.context as context.
     */
    @CheckResult
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public CardRequestManager applyRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // The cast holds only while the superclass returns this same manager.
        return (CardRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public CardRequestManager setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (CardRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // The result is typed to Bitmap, but the object is whatever as() built, so these casts
        // fail if as() stops creating TypedRequestBuilder.
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    public TypedRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (TypedRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @CheckResult
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Object model) {
        // Returns a Drawable-typed builder whatever the model is; for a Bitmap result, call
        // asBitmap().load(model) instead.
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable String string) {
        return (TypedRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    public TypedRequestBuilder<File> downloadOnly() {
        return (TypedRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    public TypedRequestBuilder<File> download(@Nullable Object model) {
        return (TypedRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    public TypedRequestBuilder<File> asFile() {
        return (TypedRequestBuilder<File>) super.asFile();
    }

    /**
     * Options that are not BlackcatRequestOptions are copied into BlackcatRequestOptions first.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions defaultRequestOptions) {
        // For example, a plain RequestOptions set as the default is copied into a new
        // BlackcatRequestOptions by applyOptions, so the values already set carry over.
        if (defaultRequestOptions instanceof BlackcatRequestOptions) {
            super.setRequestOptions(defaultRequestOptions);
        } else {
            super.setRequestOptions(new BlackcatRequestOptions().applyOptions(defaultRequestOptions));
        }
    }


}
