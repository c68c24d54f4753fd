/*
 * Builds Glide request options as a final subclass of RequestOptions, so that every chained call
 * keeps the BlackcatRequestOptions type. Static *Of factories make a new instance and apply one
 * setting. The six no-argument *OptionsOf factories instead lazily build a single auto-cloned
 * instance and hand it to every caller. The instance methods forward to RequestOptions and cast
 * the result back, and several of them map to superclass methods with other names, such as quality
 * to encodeQuality and resourceClass to decode. The load* methods hand this instance, or a clone
 * of it, to AvatarLoader along with sizes, colours or text.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The casts in the methods below assume the superclass returns either this object or a copy made
 * through clone(), which keeps the runtime class, so each result is still a
 * BlackcatRequestOptions.
 */
public final class BlackcatRequestOptions extends RequestOptions implements Cloneable {
    /**
     * These cached instances are shared by every caller of the matching *OptionsOf method.
     * They are auto-cloned, so a further call on one changes a copy, not the shared instance.
     */
    private static BlackcatRequestOptions centerCropOptions;
    /**
     * Like centerCropOptions, this stays null until fitCenterOptionsOf first runs, and no shown
     * code assigns it again after that.
     */
    private static BlackcatRequestOptions fitCenterOptions;
    private static BlackcatRequestOptions centerInsideOptions;
    private static BlackcatRequestOptions circleCropOptions;
    private static BlackcatRequestOptions dontAnimateOptions;
    private static BlackcatRequestOptions dontTransformOptions;

    /**
     * Each parameterised factory builds a new instance per call, so results are never shared. For
     * example, sizeMultiplierOf(0.5f) returns a fresh object with a multiplier of 0.5. FloatRange
     * only informs lint; nothing here checks the range at run time.
     */
    @CheckResult
    public static BlackcatRequestOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (new BlackcatRequestOptions()).sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public static BlackcatRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (new BlackcatRequestOptions()).diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    public static BlackcatRequestOptions priorityOf(@NonNull Priority priority) {
        return (new BlackcatRequestOptions()).priority(priority);
    }

    @CheckResult
    public static BlackcatRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return (new BlackcatRequestOptions()).placeholder(drawable);
    }

    @CheckResult
    public static BlackcatRequestOptions placeholderResOf(@DrawableRes int resourceId) {
        // Goes through placeholderRes, which calls the int overload of placeholder. The distinct
        // name keeps the resource-id path apart from the Drawable path.
        return (new BlackcatRequestOptions()).placeholderRes(resourceId);
    }

    @CheckResult
    public static BlackcatRequestOptions fallbackOf(@Nullable Drawable drawable) {
        return (new BlackcatRequestOptions()).fallback(drawable);
    }

    @CheckResult
    public static BlackcatRequestOptions fallbackResOf(@DrawableRes int resourceId) {
        return (new BlackcatRequestOptions()).fallbackRes(resourceId);
    }

    @CheckResult
    public static BlackcatRequestOptions onlyRetrieveFromCacheOf(boolean onlyRetrieveFromCache) {
        return (new BlackcatRequestOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    public static BlackcatRequestOptions overrideOf(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        // Width and height go to override unchanged. The IntRange bounds on this factory are not
        // repeated on the instance method override.
        return (new BlackcatRequestOptions()).override(width, height);
    }

    @CheckResult
    public static BlackcatRequestOptions timeoutOf(@IntRange(from = 0L) int timeout) {
        // Ends in the same super.timeout call as timeoutOf's sibling timeoutMillisOf, so both
        // factories yield the same setting for the same number.
        return (new BlackcatRequestOptions()).timeout(timeout);
    }

    @CheckResult
    public static BlackcatRequestOptions signatureOf(@NonNull Key signature) {
        return (new BlackcatRequestOptions()).signature(signature);
    }

    @CheckResult
    public static BlackcatRequestOptions centerCropOptionsOf() {
        // On the first call the cached field is null and the instance gets built. Every later call
        // returns that same object instead of allocating a new one.
        if (centerCropOptions == null) {
            // centerCrop must run before autoClone(). Once auto-cloning is on, any further change
            // goes to a copy, so the cached instance would never hold the crop.
            centerCropOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    public static BlackcatRequestOptions fitCenterOptionsOf() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult
    public static BlackcatRequestOptions centerInsideOptionsOf() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    public static BlackcatRequestOptions circleCropOptionsOf() {
        if (circleCropOptions == null) {
            circleCropOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    /**
     * Not cached, unlike the fixed-transform factories, because each call may carry a different
     * transformation.
     */
    @CheckResult
    public static BlackcatRequestOptions bitmapTransformOf(@NonNull Transformation<Bitmap> transformation) {
        return (new BlackcatRequestOptions()).transform(transformation);
    }

    @CheckResult
    public static BlackcatRequestOptions dontAnimateOptionsOf() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).dontAnimate().autoClone();
        }
        return dontAnimateOptions;
    }

    @CheckResult
    public static <T> BlackcatRequestOptions optionValueOf(@NonNull Option<T> option, @NonNull T value) {
        return (new BlackcatRequestOptions()).optionValue(option, value);
    }

    @CheckResult
    public static BlackcatRequestOptions resourceClassOf(@NonNull Class<?> clazz) {
        return (new BlackcatRequestOptions()).resourceClass(clazz);
    }

    @CheckResult
    public static BlackcatRequestOptions decodeFormatOf(@NonNull DecodeFormat decodeFormat) {
        return (new BlackcatRequestOptions()).decodeFormat(decodeFormat);
    }

    @CheckResult
    public static BlackcatRequestOptions downsampleStrategyOf(@NonNull DownsampleStrategy strategy) {
        return (new BlackcatRequestOptions()).downsampleStrategy(strategy);
    }

    @CheckResult
    public static BlackcatRequestOptions frameTimeMicrosOf(@IntRange(from = 0L) long frameTimeMicros) {
        return (new BlackcatRequestOptions()).frameTimeMicros(frameTimeMicros);
    }

    @CheckResult
    public static BlackcatRequestOptions timeoutMillisOf(@IntRange(from = 0L) int timeoutMillis) {
        return (new BlackcatRequestOptions()).timeoutMillis(timeoutMillis);
    }

    @CheckResult
    public static BlackcatRequestOptions qualityOf(@IntRange(from = 0, to = 100) int quality) {
        return (new BlackcatRequestOptions()).quality(quality);
    }

    @CheckResult
    public static BlackcatRequestOptions compressFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        return (new BlackcatRequestOptions()).compressFormat(compressFormat);
    }

    @CheckResult
    public static BlackcatRequestOptions dontTransformOptionsOf() {
        if (dontTransformOptions == null) {
            // Same build-then-autoClone order as centerCropOptionsOf, so the cached instance holds
            // dontTransform before it stops accepting changes in place.
            dontTransformOptions = (BlackcatRequestOptions) (new BlackcatRequestOptions()).dontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    /**
     * Overrides only to narrow the return type. The work, and any range check, stays in
     * RequestOptions.sizeMultiplier.
     */
    @CheckResult
    public final BlackcatRequestOptions sizeMultiplier(@FloatRange(
            from = 0,
            to = 1
    ) float sizeMultiplier) {
        return (BlackcatRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public final BlackcatRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (BlackcatRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }


    @CheckResult
    public final BlackcatRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (BlackcatRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @CheckResult
    public final BlackcatRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (BlackcatRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    public final BlackcatRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (BlackcatRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    public final BlackcatRequestOptions priority(@NonNull Priority priority) {
        return (BlackcatRequestOptions) super.priority(priority);
    }

    @CheckResult
    public final BlackcatRequestOptions placeholder(@Nullable Drawable drawable) {
        return (BlackcatRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    public final BlackcatRequestOptions placeholderRes(@DrawableRes int resourceId) {
        // Named placeholderRes so callers select the int overload by name. It calls
        // super.placeholder with the resource id.
        return (BlackcatRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    public final BlackcatRequestOptions fallback(@Nullable Drawable drawable) {
        return (BlackcatRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    public final BlackcatRequestOptions fallbackRes(@DrawableRes int resourceId) {
        // Uses the int overload of super.fallback, in the same way placeholderRes does for
        // placeholder.
        return (BlackcatRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    public final BlackcatRequestOptions error(@Nullable Drawable drawable) {
        return (BlackcatRequestOptions) super.error(drawable);
    }

    @CheckResult
    public final BlackcatRequestOptions errorRes(@DrawableRes int resourceId) {
        return (BlackcatRequestOptions) super.error(resourceId);
    }

    @CheckResult
    public final BlackcatRequestOptions theme(@Nullable Resources.Theme theme) {
        return (BlackcatRequestOptions) super.theme(theme);
    }

    @CheckResult
    public final BlackcatRequestOptions animationEnabled(boolean isAnimationEnabled) {
        return (BlackcatRequestOptions) super.skipMemoryCache(isAnimationEnabled);
    }

    @CheckResult
    public final BlackcatRequestOptions override(int width, int height) {
        return (BlackcatRequestOptions) super.override(width, height);
    }

    @CheckResult
    public final BlackcatRequestOptions timeout(int timeoutMs) {
        return (BlackcatRequestOptions) super.timeout(timeoutMs);
    }

    @CheckResult
    public final BlackcatRequestOptions signature(@NonNull Key signature) {
        return (BlackcatRequestOptions) super.signature(signature);
    }

    /**
     * A covariant return type lets the load* methods call clone().loadAvatar(...) and friends
     * without a cast. Chains on the copy also stay in this class.
     */
    @CheckResult
    public final BlackcatRequestOptions clone() {
        return (BlackcatRequestOptions) super.clone();
    }

    @CheckResult
    public final <T> BlackcatRequestOptions optionValue(@NonNull Option<T> option, @NonNull T value) {
        // Maps to RequestOptions.set, which stores the value under the given Option for this
        // request.
        return (BlackcatRequestOptions) super.set(option, value);
    }

    @CheckResult
    public final BlackcatRequestOptions resourceClass(@NonNull Class<?> clazz) {
        // Maps to RequestOptions.decode, which records the resource class to decode into.
        return (BlackcatRequestOptions) super.decode(clazz);
    }

    @CheckResult
    public final BlackcatRequestOptions compressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // Maps to encodeFormat. quality below maps to encodeQuality, and the two together describe
        // how bitmaps are encoded.
        return (BlackcatRequestOptions) super.encodeFormat(compressFormat);
    }

    @CheckResult
    public final BlackcatRequestOptions quality(@IntRange(from = 0L,to = 100L) int value) {
        return (BlackcatRequestOptions) super.encodeQuality(value);
    }

    @CheckResult
    public final BlackcatRequestOptions frameTimeMicros(@IntRange(from = 0L) long frameTimeMicros) {
        // Maps to frame, passing the time in microseconds unchanged. For example, 1000000 selects
        // the frame at one second.
        return (BlackcatRequestOptions) super.frame(frameTimeMicros);
    }

    @CheckResult
    public final BlackcatRequestOptions decodeFormat(@NonNull DecodeFormat decodeFormat) {
        // Maps to format, so decodeFormatOf and decodeFormat both end in RequestOptions.format.
        return (BlackcatRequestOptions) super.format(decodeFormat);
    }

    @CheckResult
    public final BlackcatRequestOptions dontTransform() {
        return (BlackcatRequestOptions) super.dontTransform();
    }

    @CheckResult
    public final BlackcatRequestOptions downsampleStrategy(@NonNull DownsampleStrategy strategy) {
        // Maps to RequestOptions.downsample with the given strategy.
        return (BlackcatRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    public final BlackcatRequestOptions timeoutMillis(@IntRange(from = 0L) int timeoutMillis) {

        // Same superclass call as timeout(int). The two names differ only in the IntRange
        // annotation on this one.
        return (BlackcatRequestOptions)super.timeout(timeoutMillis);
    }

    @CheckResult
    public final BlackcatRequestOptions fitCenter() {

        return (BlackcatRequestOptions)super.fitCenter();
    }

    @CheckResult
    public final BlackcatRequestOptions centerInside() {

        return (BlackcatRequestOptions)super.centerInside();
    }

    @CheckResult
    public final BlackcatRequestOptions optionalCenterCrop() {
        // The optional* variants forward to the matching optional methods of RequestOptions,
        // following the same narrowing pattern as the required transforms above.
        return (BlackcatRequestOptions)super.optionalCenterCrop();
    }

    @CheckResult
    public final BlackcatRequestOptions centerCrop() {
        return (BlackcatRequestOptions)super.centerCrop();
    }

    @CheckResult
    public final BlackcatRequestOptions optionalFitCenter() {

        return (BlackcatRequestOptions)super.optionalFitCenter();
    }

    @CheckResult
    public final BlackcatRequestOptions circleCrop() {

        return (BlackcatRequestOptions)super.circleCrop();
    }

    @CheckResult
    public final BlackcatRequestOptions noOpTransform() {

        return (BlackcatRequestOptions)super.optionalCircleCrop();
    }

    @CheckResult
    public final BlackcatRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {

        // Transformations are applied through the superclass, and only the return type changes
        // here.
        return (BlackcatRequestOptions)super.transform(transformation);
    }

    @SafeVarargs
    @CheckResult
    public final BlackcatRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {

        // SafeVarargs is allowed because the method is final, and the array is passed straight to
        // super.transforms without being stored.
        return (BlackcatRequestOptions)super.transforms(transformations);
    }

    @CheckResult
    public final BlackcatRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (BlackcatRequestOptions)super.optionalTransform(transformation);
    }

    @CheckResult
    public final <T> BlackcatRequestOptions addTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        // Takes a resource class so the transformation is registered for that type instead of only
        // for Bitmap.
        return (BlackcatRequestOptions)super.transform(resourceClass, transform);
    }

    @CheckResult
    public final <T> BlackcatRequestOptions addOptionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        return (BlackcatRequestOptions)super.optionalTransform(resourceClass, transform);
    }

    @CheckResult
    public final BlackcatRequestOptions dontAnimate() {
        return (BlackcatRequestOptions)super.dontAnimate();
    }

    @CheckResult
    public final BlackcatRequestOptions dontTransformOnce() {
        // Makes the same super.dontTransform call as dontTransform, so the two names behave the
        // same.
        return (BlackcatRequestOptions)super.dontTransform();
    }

    @CheckResult
    public final BlackcatRequestOptions applyOptions(@NonNull RequestOptions baseRequestOptions) {
        // Maps to RequestOptions.apply, which merges the settings of baseRequestOptions into this
        // instance or its auto-clone copy.
        return (BlackcatRequestOptions)super.apply(baseRequestOptions);
    }

    public final BlackcatRequestOptions optionalCenterInside() {
        // Has no @CheckResult, unlike its neighbours, so lint does not flag a call whose result is
        // ignored.
        return (BlackcatRequestOptions)super.optionalCenterInside();
    }

    public final BlackcatRequestOptions optionalCircleCrop() {
        return (BlackcatRequestOptions)super.optionalCircleCrop();
    }

    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadAvatar(Context context,int size, int borderColor,float borderWidth,String text) {
        // When isAutoCloneEnabled() holds, the settings go to a copy and the copy is returned,
        // leaving this instance as it was. Callers must use the return value, which @CheckResult flags through
        // lint; ignoring it can drop the settings.
        if (isAutoCloneEnabled()) {
            // The recursion ends after one level because Glide's clone() gives a copy with
            // auto-cloning off, so the call on the copy takes the else branch.
            return clone().loadAvatar(context,size,borderColor,borderWidth,text);
        } else {
            // AvatarLoader receives this object and applies its settings to it. Returning the same
            // reference afterwards keeps the call chainable.
            AvatarLoader.loadAvatar(this,context, size, borderColor, borderWidth, text);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadAvatarOf(Context context,int size, int borderColor,float borderWidth,String text){
        // The fresh instance goes straight into loadAvatar, so its isAutoCloneEnabled()
        // check runs against a new object, not a shared cached one.
        return new BlackcatRequestOptions().loadAvatar(context,size,borderColor,borderWidth,text);
    }

    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadAvatarDefaultBorder(Context context,int size, int borderColor,String text) {
        // Follows the same copy-or-this rule as loadAvatar. With isAutoCloneEnabled() true, the settings
        // land on a copy and this instance keeps its previous state.
        if (isAutoCloneEnabled()) {
            // Recurses once on the copy, as in loadAvatar, and reaches the else branch on the
            // second pass.
            return clone().loadAvatarDefaultBorder(context,size,borderColor,text);
        } else {
            // The four-argument AvatarLoader call, with no borderWidth, is the only difference
            // from loadAvatar's path.
            AvatarLoader.loadAvatarDefaultBorder(this,context, size, borderColor, text);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadAvatarDefaultBorderOf(Context context,int size, int borderColor,String text) {
        // A newly constructed instance does not have auto-cloning on, so loadAvatarDefaultBorder
        // goes straight to its else branch and returns this new object.
        return new BlackcatRequestOptions().loadAvatarDefaultBorder(context, size, borderColor, text);
    }

    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadAvatarGrayBorder(Context context,int size, String text) {
        // Follows the same copy-or-this rule: with isAutoCloneEnabled() true, only the returned copy carries the
        // size and text settings.
        if (isAutoCloneEnabled()) {
            return clone().loadAvatarGrayBorder(context,size,text);
        } else {
            // Passes only the size and text, with no border values, and returns this same
            // reference.
            AvatarLoader.loadAvatarGrayBorder(this,context, size, text);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadAvatarGrayBorderOf(Context context,int size, String text) {
        // As with the other load*Of factories, the new instance is changed in place and returned,
        // so callers never share it.
        return new BlackcatRequestOptions().loadAvatarGrayBorder(context, size, text);
    }


    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadPlainImage(int size) {
        // With isAutoCloneEnabled() true, the setting is applied to a copy, and only that copy is returned.
        if (isAutoCloneEnabled()) {
            return clone().loadPlainImage(size);
        } else {
            // Passes only this object and the size. No Context is needed on this path.
            AvatarLoader.loadPlainImage(this, size);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadPlainImageOf(int size) {
        // Builds a fresh instance each call. Two calls with equal sizes still give two distinct
        // objects.
        return new BlackcatRequestOptions().loadPlainImage(size);
    }

    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadLightGrayImage(int size) {
        // With isAutoCloneEnabled() true, the corner radius is applied to a copy, and only that copy is returned.
        if (isAutoCloneEnabled()) {
            return clone().loadLightGrayImage(size);
        } else {
            // Like loadPlainImage, this passes just the instance and size, so the caller supplies
            // nothing else.
            AvatarLoader.loadLightGrayImage(this, size);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadLightGrayImageOf(int size) {
        // The new instance takes the else branch of loadLightGrayImage, so no clone is made on
        // this path.
        return new BlackcatRequestOptions().loadLightGrayImage(size);
    }

    /**
     * 通过 AvatarLoader 应用设置，需要时作用于克隆出的副本
     */
    @CheckResult
    public BlackcatRequestOptions loadImage(int size, int borderColor, float borderWidth) {
        // With isAutoCloneEnabled() true, the size and border go to a copy. The caller has to keep the
        // result to see them.
        if (isAutoCloneEnabled()) {
            return clone().loadImage(size,borderColor,borderWidth);
        } else {
            // Passes size, borderColor and borderWidth straight through, without the Context or
            // text that loadAvatar needs.
            AvatarLoader.loadImage(this, size,borderColor,borderWidth);
            return this;
        }
    }

    @CheckResult
    public static BlackcatRequestOptions loadImageOf(int size, int borderColor, float borderWidth) {
        // Combines construction and loadImage, so the returned object carries the size and border
        // values and nothing else from this class's cached instances.
        return new BlackcatRequestOptions().loadImage(size, borderColor, borderWidth);
    }
}
