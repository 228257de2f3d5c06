/*
 * Binds a GridCardAdapter.ViewHolder's icon and title fields to views looked up by id in a source
 * object, and returns an unbinder that clears them again. bind finds each view through the
 * ButterKnife Finder and casts it to the field's type. createUnbinder is a hook that lets a
 * subclass return its own InnerUnbinder. The unbinder keeps the target until unbind nulls both
 * fields.
 */
package com.melvito.clashroyaldb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvito.clashroyaldb.R;

public class GridCardAdapter$ViewHolder$$ViewBinder<T extends com.melvito.clashroyaldb.adapter.GridCardAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.adapter.GridCardAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call fails here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.icon = null;
      target.title = null;
    }
  }
}
