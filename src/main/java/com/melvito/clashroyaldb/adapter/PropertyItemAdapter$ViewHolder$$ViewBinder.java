/*
 * Binds a PropertyItemAdapter.ViewHolder's two TextView fields to the R.id.name and R.id.value
 * views found in the source, and returns an InnerUnbinder that holds the target. unbind clears
 * both fields and then the target, and throws if it is called again. A subclass can override
 * createUnbinder to supply an InnerUnbinder whose protected unbind(T) also clears further fields.
 */
package com.melvito.clashroyaldb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melvito.clashroyaldb.R;

public class PropertyItemAdapter$ViewHolder$$ViewBinder<T extends com.melvito.clashroyaldb.adapter.PropertyItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    // The name and value fields are package-private, and this binder can assign them because it is
    // in the same package.
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.adapter.PropertyItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.value = null;
    }
  }
}
