package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ralnorio.blackcat.widget.CardGlideModule;
import com.ralnorio.blackcat.widget.CardRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor would generate for CardGlideModule, written by hand: Glide
 * loads this class by name, applies CardGlideModule's options and builds CardRequestManager
 * instances, so GlideHelper.with(...) can cast what Glide.with(...) returns.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CardGlideModule appGlideModule = new CardGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return CardRequestManager::new;
    }
}
