/*
 * Extends Glide's RequestBuilder so that each chained call keeps the TypedRequestBuilder type.
 * Option changes go into a BlackcatRequestOptions held in the inherited requestOptions field.
 * Request-level methods call the superclass and narrow its result by cast: load, listener, apply,
 * transition, thumbnail, error and clone. Every option method from sizeMultiplier to the end asks
 * getMutableOptions() whether the options are already a BlackcatRequestOptions. If they are not,
 * it copies the current options into a new one before changing them. Builders come from
 * CardRequestManager.as() and from asDownloadOnlyRequest(), through the two package-private
 * constructors.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import java.io.File;
import java.net.URL;

/**
 * <p>
 * 描述用途:  对Glide的RequestBuilder的扩展，使用BlackcatRequestOptions
 * <p>
 * 各选项方法：当前选项不是BlackcatRequestOptions时，先复制为BlackcatRequestOptions再修改
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies another builder's state and retypes it to transcodeClass; asDownloadOnlyRequest uses
     * this to turn this builder into a File builder.
     */
    TypedRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * CardRequestManager.as() calls this with its own glide and context. That is why the builders
     * its factory methods return can be cast to this class.
     */
    TypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * clone() goes through cloneBuilder(), so every copy passes the same cast.
     */
    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> clone() {
        // There is no loop here, because cloneBuilder() calls super.clone(); if it called clone()
        // instead, the two would recurse until the stack overflowed.
        return cloneBuilder();
    }

    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        // This relies on secondaryRequest calling super.error; if it called error() on this class,
        // the two would recurse endlessly.
        return secondaryRequest(thumbRequest);
    }

    @CheckResult
    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        // The superclass's download-only paths obtain their request from this hook, so overriding
        // it keeps that request a TypedRequestBuilder.
        return asDownloadOnlyRequest();
    }

    /**
     * Builds a new File-typed builder from this one, then applies DOWNLOAD_ONLY_OPTIONS to it. This
     * builder itself is not reassigned.
     */
    @CheckResult
    protected TypedRequestBuilder<File> asDownloadOnlyRequest() {
        // The result type is TypedRequestBuilder<File> only because apply() below is overridden to
        // return the narrowed type.
        return new TypedRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }




    @CheckResult
    public TypedRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
        // This cast, like the others in this class, holds because the superclass returns this
        // builder itself.
        return (TypedRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options passed here go through the superclass. They skip the BlackcatRequestOptions
        // check that the option methods below perform.
        return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (TypedRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public TypedRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Takes a single thumbnail request; the varargs overload below accepts several.
        return (TypedRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> secondaryRequest(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        // Sets up a second request to run on failure. The differently named error(Drawable) option
        // method below instead stores a drawable in the options.
        return (TypedRequestBuilder<TranscodeType>) super.error(thumbRequest);
    }

    @SafeVarargs
    @CheckResult
    public final TypedRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbRequests) {
        // Java allows @SafeVarargs on an instance method only when it is final (or, from Java 9,
        // private), so this overload must stay final.
        return (TypedRequestBuilder<TranscodeType>) super.thumbnail(thumbRequests);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> thumbnail(float thumbSizeMultiplier) {
        // The multiplier is passed on unchanged; for example, 0.25 asks Glide for a thumbnail at a
        // quarter of the target's width and height.
        return (TypedRequestBuilder<TranscodeType>) super.thumbnail(thumbSizeMultiplier);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Each load overload hands the model to the superclass, which records it on this builder;
        // the cast only narrows the returned type.
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (TypedRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        // A null string is not rejected here and reaches the superclass as it is.
        return (TypedRequestBuilder<TranscodeType>) super.load(string);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (TypedRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (TypedRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // A plain int argument boxes to this overload rather than load(Object), because Integer is
        // the more specific match.
        return (TypedRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (TypedRequestBuilder<TranscodeType>) super.load(url);
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * All copies of this builder come from here, so the cast rule above applies to clone() too.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> cloneBuilder() {
        // Object.clone keeps the runtime class, so the copy of a TypedRequestBuilder is itself one
        // and the cast succeeds.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }



    /**
     * Every option method from here on has the same shape. The check on getMutableOptions() decides
     * whether the existing BlackcatRequestOptions can be changed directly, or whether
     * this.requestOptions must first be copied into a new one. The copy step must stay: without
     * applyOptions(this.requestOptions), the new object would start without the options already
     * set. Either way the result goes back into this.requestOptions and this same builder is returned, so the option takes effect even if the caller drops the
     * return value. The range annotations, here 0 to 1, are checked only by lint. At run time any
     * float passes unchanged.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Each option method calls the same BlackcatRequestOptions method in both branches. A
        // change made in only one branch would make the result depend on whether the options had
        // already been converted. For example, 0.5 with a 200x200 target asks Glide for a 100x100
        // load.
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // The boolean is forwarded unchanged in both directions, so false explicitly records
            // the flag as off.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).useAnimationPool(useAnimationPool);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .useAnimationPool(useAnimationPool);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // With true, the request may be served only from the memory or disk caches; the flag
            // is only recorded here and is read when the request runs.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // This bypasses only the memory cache; disk caching is governed separately by
            // diskCacheStrategy below.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).skipMemoryCache(skipMemoryCache);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> transitionEnabled(boolean transitionEnabled) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // The builder-level name transitionEnabled maps onto animationEnabled in
            // BlackcatRequestOptions.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).animationEnabled(transitionEnabled);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .animationEnabled(transitionEnabled);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // @NonNull is an annotation only; nothing here checks for null before forwarding.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).priority(priority);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .priority(priority);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // The drawable form of the placeholder; the resource-id form follows.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .placeholder(drawable);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholderResId(@DrawableRes int placeholderResId) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to placeholderRes; a resource id of 0 is passed through, because nothing here
            // checks it.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).placeholderRes(placeholderResId);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .placeholderRes(placeholderResId);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // In Glide, the fallback is what shows when the model is null, whereas the error
            // drawable shows when a load fails.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).fallback(drawable);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .fallback(drawable);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallbackResId(@DrawableRes int fallbackResId) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).fallbackRes(fallbackResId);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .fallbackRes(fallbackResId);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Unlike error(RequestBuilder) above, this stores a drawable in the options instead of
            // setting up a second request.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).error(drawable);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .error(drawable);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> errorResId(@DrawableRes int errorResId) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to errorRes; the id is forwarded without a check.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).errorRes(errorResId);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .errorRes(errorResId);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // A null theme is forwarded as it is.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).theme(theme);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .theme(theme);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to override(width, height); for example, (300, 200) asks for a 300 by 200 pixel
            // load, with no check on zero or negative sizes here.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).override(width,height);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .override(width,height);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> overrideDimension(int size) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // A square shortcut: a size of 120 becomes override(120, 120).
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).override(size, size);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .override(size, size);
        }
        return this;
    }

    /**
     * The signature is stored in the options, not applied to anything yet. It affects only
     * requests built from this.requestOptions after this call.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // In Glide, the signature takes part in the cache key, so the same model with a
            // different signature is cached as a separate entry.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).signature(signature);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .signature(signature);
        }
        return this;
    }



    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> setOption(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to optionValue. The shared type parameter T ties value to option, so a
            // mismatched value fails at compile time.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).optionValue(option,value);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .optionValue(option,value);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> decodeType(@NonNull Class<?> resourceClass) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps decodeType onto resourceClass in BlackcatRequestOptions.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).resourceClass(resourceClass);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .resourceClass(resourceClass);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps encodeFormat onto compressFormat in BlackcatRequestOptions.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).compressFormat(format);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .compressFormat(format);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to quality, for example 85. Values outside 0 to 100 are not rejected at run
            // time.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).quality(quality);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .quality(quality);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> frameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // For example, 2,000,000 asks for the video frame two seconds in. A negative value is
            // not rejected here.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).frameTimeMicros(frameTimeMicros);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .frameTimeMicros(frameTimeMicros);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> decodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat decodeFormat) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // This replaces, for this request only, the default format that CardGlideModule picks
            // from the low-memory flag.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).decodeFormat(decodeFormat);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .decodeFormat(decodeFormat);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Takes no argument; turning animation off is left entirely to BlackcatRequestOptions.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .dontAnimate();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps downsample onto downsampleStrategy.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).downsampleStrategy(strategy);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .downsampleStrategy(strategy);

        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> timeoutMillis(@IntRange(from = 0) int timeoutMillis) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps timeoutMillis onto the same-named BlackcatRequestOptions method; nothing here
            // checks for a negative value.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).timeoutMillis(timeoutMillis);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .timeoutMillis(timeoutMillis);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Forwarded with no argument; the same shape repeats for the crop and fit methods
            // below.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).dontTransform();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .dontTransform();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // How this combines with transformations set earlier is decided by
            // BlackcatRequestOptions, not by this builder.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).centerCrop();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .centerCrop();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).fitCenter();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .fitCenter();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).centerInside();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .centerInside();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Like centerCrop, this takes no argument; only the BlackcatRequestOptions method
            // called differs.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).circleCrop();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .circleCrop();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // By Glide's naming, the optional variants apply the transformation only where the
            // resource type supports it and skip it otherwise, instead of failing.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .optionalCenterCrop();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).optionalCenterInside();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .optionalCenterInside();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).optionalFitCenter();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .optionalFitCenter();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // A single Bitmap transformation is forwarded unchanged.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .transform(transformation);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> transforms(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // The array is passed on as it is; an empty array reaches BlackcatRequestOptions
            // unchanged.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).transforms(transformations);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .transforms(transformations);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalTransform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .optionalTransform(transformation);
        }
        return this;
    }

    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> transform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.Transformation<T> transformation) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to addTransform. T ties the resource class to the transformation's type at
            // compile time.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).addTransform(resourceClass,transformation);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .addTransform(resourceClass,transformation);
        }
        return this;
    }

    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass, @NonNull com.bumptech.glide.load.Transformation<T> transformation) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Maps to addOptionalTransform, the optional counterpart of the method above.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).addOptionalTransform(resourceClass,transformation);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .addOptionalTransform(resourceClass,transformation);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> disallowHardwareConfig() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // In Glide, this keeps decoded bitmaps out of hardware-backed storage, which matters
            // when their pixels must be read or drawn in software.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .disallowHardwareConfig();
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> useUnlimitedPool() {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).dontTransformOnce();
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .dontTransformOnce();
        }
        return this;
    }

    /**
     * The context, size, border colour and border width are forwarded unchanged. text is a
     * free-form string, so only BlackcatRequestOptions decides which values it accepts.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadAvatar(Context context, int size, int borderColor, float borderWidth, String text) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Of the three avatar methods, only this one takes a border width.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadAvatar(context,size,borderColor,borderWidth,text);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadAvatar(context,size,borderColor,borderWidth,text);
        }
        return this;
    }

    /**
     * Forwards every argument unchanged. text, like in loadAvatar above, is an unchecked string.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadAvatarDefaultBorder(Context context, int size, int borderColor, String text) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // The border width is not a parameter here, so BlackcatRequestOptions supplies it.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadAvatarDefaultBorder(context,size,borderColor,text);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadAvatarDefaultBorder(context,size,borderColor,text);
        }
        return this;
    }

    /**
     * Forwards size and text unchanged. Neither is range- or null-checked in this method.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadAvatarGrayBorder(Context context, int size, String text) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // This variant takes neither a border colour nor a width, so both are left to
            // BlackcatRequestOptions.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadAvatarGrayBorder(context,size,text);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadAvatarGrayBorder(context,size,text);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadPlainImage(int size) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Unlike the avatar methods, this takes no Context or text; only the size is
            // forwarded.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadPlainImage(size);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadPlainImage(size);
        }
        return this;
    }

    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadLightGrayImage(int size) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // Like loadPlainImage, this forwards only the size.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadLightGrayImage(size);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadLightGrayImage(size);
        }
        return this;
    }

    /**
     * size, borderColor and borderWidth are forwarded unchanged. No check is made that the width
     * is positive or that the size is non-zero.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> loadImage(int size, int borderColor, float borderWidth) {
        if (getMutableOptions() instanceof BlackcatRequestOptions) {
            // This is the only image method in this class that takes a border colour and width
            // without a Context.
            this.requestOptions = ((BlackcatRequestOptions) getMutableOptions()).loadImage(size,borderColor,borderWidth);
        } else {
            this.requestOptions = new BlackcatRequestOptions()
                    .applyOptions(this.requestOptions)
                    .loadImage(size,borderColor,borderWidth);
        }
        return this;
    }



}
