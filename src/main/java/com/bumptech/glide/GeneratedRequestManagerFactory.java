/*
 * Supplies Glide's RequestManagerRetriever with a factory, so every request manager it creates is
 * an AppRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.image.AppRequests;

/** Glide's generated factory (see GeneratedAppGlideModuleImpl): request managers are AppRequests. */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // All four arguments are passed on unchanged, so the manager is bound to the lifecycle and
    // tree node Glide chose for this scope.
    return new AppRequests(glide, lifecycle, treeNode, context);
  }
}
