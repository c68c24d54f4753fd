package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.l;
import com.bumptech.glide.m;
import com.bumptech.glide.manager.h;

import java.io.File;

/**
 * <p>
 * 描述用途:  对Glide的RequestManager的扩展，使用TypedRequestBuilder
 */
public class CardRequestManager extends m {


    /**
     * Passes every argument straight to the superclass; this class adds no state of its own.
     */
    public CardRequestManager(e_2 glide, h lifecycle, com.bumptech.glide.manager.l treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Same bridging rule as in TypedRequestBuilder. The typed methods below call super, never the
     * overridden one-letter methods, or the calls would loop back here.
     */
    @Override
    @CheckResult
    public l a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    @CheckResult
    public l a(@Nullable Object model) {
        return load(model);
    }

    @Override
    @CheckResult
    public l b(@Nullable Object model) {
        return download(model);
    }

    @Override
    public m b(com.bumptech.glide.g.g requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public m c(com.bumptech.glide.g.g requestOptions) {
        return setRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    public l j() {
        return asBitmap();
    }

    @Override
    @CheckResult
    public l k() {
        return asGif();
    }

    @Override
    @CheckResult
    public l l() {
        return asDrawable();
    }

    @Override
    @CheckResult
    public l m() {
        return downloadOnly();
    }

    @Override
    @CheckResult
    public l n() {
        return asFile();
    }

    /**
     * This is where builders are created. The arguments match the TypedRequestBuilder constructor
     * by position: this.a goes in as glide and this.b as context.
     */
    @CheckResult
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public CardRequestManager applyRequestOptions(com.bumptech.glide.g.g requestOptions) {
        return (CardRequestManager) super.b(requestOptions);
    }

    public CardRequestManager setRequestOptions(com.bumptech.glide.g.g requestOptions) {
        return (CardRequestManager) super.c(requestOptions);
    }

    /**
     * These casts assume the superclass results are builders made by as() above. Any other builder
     * type fails here with a ClassCastException.
     */
    @CheckResult
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder<Bitmap>) super.j();
    }

    @CheckResult
    public TypedRequestBuilder<com.bumptech.glide.d.d.e.c_2> asGif() {
        return (TypedRequestBuilder<com.bumptech.glide.d.d.e.c_2>) super.k();
    }

    @CheckResult
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.l();
    }

    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    public TypedRequestBuilder<File> downloadOnly() {
        return (TypedRequestBuilder<File>) super.m();
    }

    @CheckResult
    public TypedRequestBuilder<File> download(@Nullable Object model) {
        return (TypedRequestBuilder<File>) super.b(model);
    }

    @CheckResult
    public TypedRequestBuilder<File> asFile() {
        return (TypedRequestBuilder<File>) super.n();
    }

    /**
     * Options that are not BlackcatRequestOptions are copied into BlackcatRequestOptions first.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.g.g defaultRequestOptions) {
        // An argument that is already a BlackcatRequestOptions is passed on as it is, not wrapped
        // in a second copy.
        if (defaultRequestOptions instanceof BlackcatRequestOptions) {
            super.a(defaultRequestOptions);
        } else {
            super.a(new BlackcatRequestOptions().applyOptions(defaultRequestOptions));
        }
    }


}
