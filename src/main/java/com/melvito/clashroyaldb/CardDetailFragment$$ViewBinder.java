/*
 * Binds the views of a card detail screen to the fields of a CardDetailFragment, and routes item
 * clicks on its three card grids to the fragment's click handlers. bind finds each view by id
 * through the Finder, which fails on any missing view, then casts it to the field's type. For each
 * of the three grids it also keeps the view in an InnerUnbinder, so the click listener can be
 * detached later. unbind reverses this once: it clears every field and listener and then drops the
 * target, so a second call throws.
 */
package com.melvito.clashroyaldb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CardDetailFragment$$ViewBinder<T extends CardDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.grid_basic_property, "field 'gridBasicProperty'");
    target.gridBasicProperty = finder.castView(view, R.id.grid_basic_property, "field 'gridBasicProperty'");
    view = finder.findRequiredView(source, R.id.table_upgrade_property, "field 'tableUpgradeProperty'");
    target.tableUpgradeProperty = finder.castView(view, R.id.table_upgrade_property, "field 'tableUpgradeProperty'");
    view = finder.findRequiredView(source, R.id.group_area, "field 'groupArea'");
    target.groupArea = finder.castView(view, R.id.group_area, "field 'groupArea'");
    view = finder.findRequiredView(source, R.id.grid_group_cards, "field 'gridGroupCards' and method 'onGroupCardClick'");
    target.gridGroupCards = finder.castView(view, R.id.grid_group_cards, "field 'gridGroupCards'");
    // Kept on the unbinder because unbind clears the fragment's grid field, yet still needs this
    // view to detach its listener.
    unbinder.groupCardsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the clicked position is passed on; the fragment turns it into a card through that
      // grid's adapter.
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onGroupCardClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.restrain_area, "field 'restrainArea'");
    target.restrainArea = finder.castView(view, R.id.restrain_area, "field 'restrainArea'");
    view = finder.findRequiredView(source, R.id.grid_restrain_cards, "field 'gridRestrainCards' and method 'onRestrainCardClick'");
    target.gridRestrainCards = finder.castView(view, R.id.grid_restrain_cards, "field 'gridRestrainCards'");
    unbinder.restrainCardsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRestrainCardClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.anti_restrain_area, "field 'antiRestrainArea'");
    target.antiRestrainArea = finder.castView(view, R.id.anti_restrain_area, "field 'antiRestrainArea'");
    view = finder.findRequiredView(source, R.id.grid_anti_restrain_cards, "field 'gridAntiRestrainCards' and method 'onAntiRestrainCardClick'");
    target.gridAntiRestrainCards = finder.castView(view, R.id.grid_anti_restrain_cards, "field 'gridAntiRestrainCards'");
    unbinder.antiRestrainCardsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onAntiRestrainCardClick(p2);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder; bind stores the grid views in
   * whatever object this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CardDetailFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, which makes each unbinder single-use.
     */
    private T target;

    View groupCardsView;

    View restrainCardsView;

    View antiRestrainCardsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind, or an unbind after the target was dropped, fails here instead of touching
      // stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.icon = null;
      target.description = null;
      target.gridBasicProperty = null;
      target.tableUpgradeProperty = null;
      target.groupArea = null;
      ((AdapterView<?>) groupCardsView).setOnItemClickListener(null);
      target.gridGroupCards = null;
      target.restrainArea = null;
      ((AdapterView<?>) restrainCardsView).setOnItemClickListener(null);
      target.gridRestrainCards = null;
      target.antiRestrainArea = null;
      ((AdapterView<?>) antiRestrainCardsView).setOnItemClickListener(null);
      target.gridAntiRestrainCards = null;
    }
  }
}
