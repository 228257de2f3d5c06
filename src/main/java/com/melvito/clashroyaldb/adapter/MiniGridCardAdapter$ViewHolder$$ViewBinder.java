/*
 * Does the same ButterKnife binding as the grid card binder, but for
 * MiniGridCardAdapter.ViewHolder, which has only an icon. bind looks up R.id.icon in the source,
 * casts it into target.icon and returns an InnerUnbinder. Unbinding nulls the field and then the
 * target reference, so each unbinder works once.
 */
package com.melvito.clashroyaldb.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvito.clashroyaldb.R;

public class MiniGridCardAdapter$ViewHolder$$ViewBinder<T extends com.melvito.clashroyaldb.adapter.MiniGridCardAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.adapter.MiniGridCardAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.icon = null;
    }
  }
}
