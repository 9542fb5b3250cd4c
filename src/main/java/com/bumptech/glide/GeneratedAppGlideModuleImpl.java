/*
 * Bridges Glide's startup to MyAppGlideModule: options and manifest parsing come from the app
 * module, components are registered OkHttp first and the app module second, and request managers
 * come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import in.evvelio.videochat.core.config.MyAppGlideModule;

/**
 * What Glide's annotation processor writes for the app's MyAppGlideModule (this build runs no Glide
 * compiler): Glide loads this class by name, applies the app's module after the OkHttp library
 * module, and makes its request managers AppRequests (see RequestsFactory).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  private final MyAppGlideModule appGlideModule;

  /**
   * Takes a Context because Glide creates this class through a constructor of that shape; the
   * argument itself is not used.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // The app module registers after OkHttp's, so anything it replaces in the registry overrides
    // the OkHttp loader.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set keeps every library module; these package-private overrides are why the class
    // sits in Glide's package.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
