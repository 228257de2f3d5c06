/*
 * Wires the emulator fragment's layout views and handlers to it. bind finds each required view by
 * id and casts it into the matching fragment field. For the eight card slots, the grade spinner
 * and the reset and share buttons, it also attaches a listener that calls the fragment. Each view
 * that gets a listener is kept in an InnerUnbinder, which bind returns. Calling unbind on it
 * detaches those listeners and nulls every bound field; it works once, and only after bind has
 * filled the stored views.
 */
package com.melvito.clashroyaldb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generic over T so the same binder can fill a subclass of the fragment, since only fields and
 * methods declared on the fragment are touched.
 */
public class CardGroupEmulateFragment$$ViewBinder<T extends com.melvito.clashroyaldb.CardGroupEmulateFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and its message uses the quoted
   * description, so the layout must contain every id looked up below.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.emulator_panel, "field 'emulatorPanel'");
    target.emulatorPanel = finder.castView(view, R.id.emulator_panel, "field 'emulatorPanel'");
    view = finder.findRequiredView(source, R.id.card1, "field 'card1' and method 'onCardClick'");
    target.card1 = finder.castView(view, R.id.card1, "field 'card1'");
    // The view is kept so the unbinder can clear this listener later; card2 to card8 and the two
    // buttons repeat the same find, cast, store and listen steps.
    unbinder.card1ClickView = view;
    // All eight slots share one handler that receives the clicked view, so the fragment tells
    // slots apart by that view's id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card2, "field 'card2' and method 'onCardClick'");
    target.card2 = finder.castView(view, R.id.card2, "field 'card2'");
    unbinder.card2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card3, "field 'card3' and method 'onCardClick'");
    target.card3 = finder.castView(view, R.id.card3, "field 'card3'");
    unbinder.card3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card4, "field 'card4' and method 'onCardClick'");
    target.card4 = finder.castView(view, R.id.card4, "field 'card4'");
    unbinder.card4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card5, "field 'card5' and method 'onCardClick'");
    target.card5 = finder.castView(view, R.id.card5, "field 'card5'");
    unbinder.card5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card6, "field 'card6' and method 'onCardClick'");
    target.card6 = finder.castView(view, R.id.card6, "field 'card6'");
    unbinder.card6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card7, "field 'card7' and method 'onCardClick'");
    target.card7 = finder.castView(view, R.id.card7, "field 'card7'");
    unbinder.card7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card8, "field 'card8' and method 'onCardClick'");
    target.card8 = finder.castView(view, R.id.card8, "field 'card8'");
    unbinder.card8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    // The grade field is a Spinner, and it is treated as an AdapterView only to attach the
    // selection listener.
    view = finder.findRequiredView(source, R.id.grade, "field 'grade' and method 'onItemSelected'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    unbinder.gradeItemSelectedView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the selected position is passed on; the parent, row view and row id are dropped.
        target.onItemSelected(p2);
      }

      // Losing the selection is ignored, so the fragment keeps showing the last tower level's
      // stats.
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // These views get no listener, so no reference is kept for the unbinder; unbind only nulls
    // their fields.
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.king_tower, "field 'kingTower'");
    target.kingTower = finder.castView(view, R.id.king_tower, "field 'kingTower'");
    view = finder.findRequiredView(source, R.id.guard_tower, "field 'guardTower'");
    target.guardTower = finder.castView(view, R.id.guard_tower, "field 'guardTower'");
    view = finder.findRequiredView(source, R.id.reset_card_group, "field 'resetCardGroup' and method 'onResetGroup'");
    target.resetCardGroup = finder.castView(view, R.id.reset_card_group, "field 'resetCardGroup'");
    unbinder.resetCardGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Reset and share take no arguments, unlike the card handler, because each is bound to a
        // single button.
        target.onResetGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.share_card_group, "field 'shareCardGroup' and method 'onShareGroup'");
    target.shareCardGroup = finder.castView(view, R.id.share_card_group, "field 'shareCardGroup'");
    unbinder.shareCardGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareGroup();
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder, which may override
   * unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the listener-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.CardGroupEmulateFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    /**
     * These views are held only so their listeners can be removed; the target's own fields are
     * nulled separately.
     */
    View card1ClickView;

    View card2ClickView;

    View card3ClickView;

    View card4ClickView;

    View card5ClickView;

    View card6ClickView;

    View card7ClickView;

    View card8ClickView;

    View gradeItemSelectedView;

    View resetCardGroupClickView;

    View shareCardGroupClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind fails here instead of clearing fields on an instance that was already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference lets the fragment be collected even while this unbinder is
      // still held.
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, so this step
     * does not depend on the fields still being set.
     */
    protected void unbind(T target) {
      target.emulatorPanel = null;

      card1ClickView.setOnClickListener(null);
      target.card1 = null;
      card2ClickView.setOnClickListener(null);
      target.card2 = null;
      card3ClickView.setOnClickListener(null);
      target.card3 = null;
      card4ClickView.setOnClickListener(null);
      target.card4 = null;
      card5ClickView.setOnClickListener(null);
      target.card5 = null;
      card6ClickView.setOnClickListener(null);
      target.card6 = null;
      card7ClickView.setOnClickListener(null);
      target.card7 = null;
      card8ClickView.setOnClickListener(null);
      target.card8 = null;
      target.cost = null;
      ((AdapterView<?>) gradeItemSelectedView).setOnItemSelectedListener(null);
      target.grade = null;
      target.groupName = null;
      target.kingTower = null;
      target.guardTower = null;

      resetCardGroupClickView.setOnClickListener(null);
      target.resetCardGroup = null;

      shareCardGroupClickView.setOnClickListener(null);
      target.shareCardGroup = null;
    }
  }
}
