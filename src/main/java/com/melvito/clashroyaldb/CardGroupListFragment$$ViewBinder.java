/*
 * Wires CardGroupListFragment to its layout: bind looks up the refresh button and the recycler
 * view in the source view, stores them in the fragment's fields and sends refresh clicks to
 * onRefreshCardGroup. The returned unbinder undoes this once, detaching the click listener and
 * nulling both fields.
 */
package com.melvito.clashroyaldb;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class CardGroupListFragment$$ViewBinder<T extends com.melvito.clashroyaldb.CardGroupListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message; the
    // raw view is also kept in the unbinder so its click listener can be removed later.
    view = finder.findRequiredView(source, R.id.refresh_card_group, "field 'refreshCardGroup' and method 'onRefreshCardGroup'");
    target.refreshCardGroup = finder.castView(view, R.id.refresh_card_group, "field 'refreshCardGroup'");
    unbinder.refreshCardGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshCardGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.CardGroupListFragment> implements Unbinder {
    private T target;

    View refreshCardGroupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws; nulling target afterwards is what marks the bindings as
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      refreshCardGroupView.setOnClickListener(null);
      target.refreshCardGroup = null;
      target.recyclerView = null;
    }
  }
}
