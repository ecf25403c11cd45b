/*
 * Keeps the presenter's view behind a weak reference, so the presenter does not keep the view
 * alive. getView returns null before attachView, after detachView, and once the view has been
 * garbage-collected, so subclasses must null-check it.
 */
package com.lordavo.financial.steward.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * <p>Title: Presenter Base<／p>
 * <p>Description: 基层Presenter<／p>
 */
public abstract class BasePresenter<T extends BaseView> {

  protected Reference<T> viewRef;

  public void attachView(T view) {
    this.viewRef = new WeakReference<>(view);
  }

  protected T getView() {
    return this.viewRef == null ? null : this.viewRef.get();
  }

  public boolean isViewAttached() {
    return this.viewRef != null && this.viewRef.get() != null;
  }

  public void detachView() {
    if (this.viewRef != null) {
      this.viewRef.clear();
      this.viewRef = null;
    }
  }

}
