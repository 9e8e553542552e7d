/*
 * Describes one image load. It holds the request, the cache policies, the error fallback and a
 * weakly held target, and leaves delivery of a bitmap or a failure to subclasses through complete
 * and error. The target is wrapped in a RequestWeakReference registered with the Picasso
 * instance's reference queue, so once the target is collected, the queued reference leads back to
 * this action. cancel only sets a flag that isCancelled reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Represents a request being run through Picasso. */
public abstract class Action<T> {
  public final Picasso picasso;
  public final Request request;
  public final WeakReference<T> target;
  public final boolean noFade;
  public final int errorResId;
  public final int memoryPolicy;
  public final int networkPolicy;
  public final Drawable errorDrawable;
  public final String key;
  /** Falls back to this action when no tag is given. */
  public final Object tag;

  public boolean willReplay;
  public boolean cancelled;

  public Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.request = request;
    // A null target is left null rather than wrapped, so getTarget returns null both when there
    // was no target and when it has been collected.
    this.target = target == null ? null : new RequestWeakReference<>(this, target, picasso.referenceQueue);
    this.memoryPolicy = memoryPolicy;
    this.networkPolicy = networkPolicy;
    this.noFade = noFade;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // With no tag, the action uses itself, so every untagged action has a distinct tag.
    this.tag = (tag != null ? tag : this);
  }

  public abstract void complete(Bitmap result, Picasso.LoadedFrom from);
  public abstract void error(Exception e);

  public void cancel() {
    cancelled = true;
  }

  public String getKey() {
    return key;
  }

  public int getMemoryPolicy() {
    return memoryPolicy;
  }

  public int getNetworkPolicy() {
    return networkPolicy;
  }

  public Picasso getPicasso() {
    return picasso;
  }

  public Picasso.Priority getPriority() {
    return request.priority;
  }

  public Request getRequest() {
    return request;
  }

  public Object getTag() {
    return tag;
  }

  public T getTarget() {
    Reference target = this.target;
    // Returns null once the referent has been collected.
    return target == null ? null : (T) target.get();
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean willReplay() {
    return willReplay;
  }

  /**
   * Keeps a strong link to its action, so code polling the reference queue can tell which action
   * lost its target.
   */
  public static class RequestWeakReference<M> extends WeakReference<M> {
    public final Action action;

    public RequestWeakReference(Action action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.action = action;
    }
  }
}
