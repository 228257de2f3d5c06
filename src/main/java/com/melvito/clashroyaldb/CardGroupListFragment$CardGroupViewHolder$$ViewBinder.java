/*
 * Fills the 28 view fields of a card-group row holder from its item view and returns an unbinder
 * that nulls them again. Each field is looked up by id with findRequiredView, which throws on a
 * missing id, then cast to the field's declared type by castView. No listeners are attached here,
 * so unbinding only clears fields. The holder calls ButterKnife.bind in its constructor, which
 * reaches this bind, and reads the fields right after, so they must be set by then.
 */
package com.melvito.clashroyaldb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class CardGroupListFragment$CardGroupViewHolder$$ViewBinder<T extends com.melvito.clashroyaldb.CardGroupListFragment.CardGroupViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds only the target, since nothing beyond the fields needs undoing.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // card0 to card7 are the eight tappable slot containers; their order matches the list the
    // holder builds, so slot n here is cards.get(n) there.
    view = finder.findRequiredView(source, R.id.card0, "field 'card0'");
    target.card0 = finder.castView(view, R.id.card0, "field 'card0'");
    view = finder.findRequiredView(source, R.id.card1, "field 'card1'");
    target.card1 = finder.castView(view, R.id.card1, "field 'card1'");
    view = finder.findRequiredView(source, R.id.card2, "field 'card2'");
    target.card2 = finder.castView(view, R.id.card2, "field 'card2'");
    view = finder.findRequiredView(source, R.id.card3, "field 'card3'");
    target.card3 = finder.castView(view, R.id.card3, "field 'card3'");
    view = finder.findRequiredView(source, R.id.card4, "field 'card4'");
    target.card4 = finder.castView(view, R.id.card4, "field 'card4'");
    view = finder.findRequiredView(source, R.id.card5, "field 'card5'");
    target.card5 = finder.castView(view, R.id.card5, "field 'card5'");
    view = finder.findRequiredView(source, R.id.card6, "field 'card6'");
    target.card6 = finder.castView(view, R.id.card6, "field 'card6'");
    view = finder.findRequiredView(source, R.id.card7, "field 'card7'");
    target.card7 = finder.castView(view, R.id.card7, "field 'card7'");
    // Icon views for the same eight slots, in the same index order as the containers above.
    view = finder.findRequiredView(source, R.id.card0_icon, "field 'card0Icon'");
    target.card0Icon = finder.castView(view, R.id.card0_icon, "field 'card0Icon'");
    view = finder.findRequiredView(source, R.id.card1_icon, "field 'card1Icon'");
    target.card1Icon = finder.castView(view, R.id.card1_icon, "field 'card1Icon'");
    view = finder.findRequiredView(source, R.id.card2_icon, "field 'card2Icon'");
    target.card2Icon = finder.castView(view, R.id.card2_icon, "field 'card2Icon'");
    view = finder.findRequiredView(source, R.id.card3_icon, "field 'card3Icon'");
    target.card3Icon = finder.castView(view, R.id.card3_icon, "field 'card3Icon'");
    view = finder.findRequiredView(source, R.id.card4_icon, "field 'card4Icon'");
    target.card4Icon = finder.castView(view, R.id.card4_icon, "field 'card4Icon'");
    view = finder.findRequiredView(source, R.id.card5_icon, "field 'card5Icon'");
    target.card5Icon = finder.castView(view, R.id.card5_icon, "field 'card5Icon'");
    view = finder.findRequiredView(source, R.id.card6_icon, "field 'card6Icon'");
    target.card6Icon = finder.castView(view, R.id.card6_icon, "field 'card6Icon'");
    view = finder.findRequiredView(source, R.id.card7_icon, "field 'card7Icon'");
    target.card7Icon = finder.castView(view, R.id.card7_icon, "field 'card7Icon'");
    // Name labels for the eight slots, again indexed 0 to 7 so icon, title and container line up
    // per card.
    view = finder.findRequiredView(source, R.id.card0_title, "field 'card0Title'");
    target.card0Title = finder.castView(view, R.id.card0_title, "field 'card0Title'");
    view = finder.findRequiredView(source, R.id.card1_title, "field 'card1Title'");
    target.card1Title = finder.castView(view, R.id.card1_title, "field 'card1Title'");
    view = finder.findRequiredView(source, R.id.card2_title, "field 'card2Title'");
    target.card2Title = finder.castView(view, R.id.card2_title, "field 'card2Title'");
    view = finder.findRequiredView(source, R.id.card3_title, "field 'card3Title'");
    target.card3Title = finder.castView(view, R.id.card3_title, "field 'card3Title'");
    view = finder.findRequiredView(source, R.id.card4_title, "field 'card4Title'");
    target.card4Title = finder.castView(view, R.id.card4_title, "field 'card4Title'");
    view = finder.findRequiredView(source, R.id.card5_title, "field 'card5Title'");
    target.card5Title = finder.castView(view, R.id.card5_title, "field 'card5Title'");
    view = finder.findRequiredView(source, R.id.card6_title, "field 'card6Title'");
    target.card6Title = finder.castView(view, R.id.card6_title, "field 'card6Title'");
    view = finder.findRequiredView(source, R.id.card7_title, "field 'card7Title'");
    target.card7Title = finder.castView(view, R.id.card7_title, "field 'card7Title'");
    // content is the text view, while contentPanel is the layout that gets rendered to a bitmap
    // when sharing.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.content_panel, "field 'contentPanel'");
    target.contentPanel = finder.castView(view, R.id.content_panel, "field 'contentPanel'");
    // sharePanel receives its click listener from the adapter on each bind, not here.
    view = finder.findRequiredView(source, R.id.share_panel, "field 'sharePanel'");
    target.sharePanel = finder.castView(view, R.id.share_panel, "field 'sharePanel'");
    return unbinder;
  }

  /**
   * Subclass hook for supplying a different unbinder; bind calls it once per binding.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound holder until unbind runs; after that the reference is dropped.
   */
  protected static class InnerUnbinder<T extends com.melvito.clashroyaldb.CardGroupListFragment.CardGroupViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against double unbinding: target is null only after a previous unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all 28 fields in the order they were bound; the holder's cards, cardIcons and
     * cardTitles lists still hold the views, since they were filled from the fields and keep their
     * own references.
     */
    protected void unbind(T target) {
      target.title = null;
      target.card0 = null;
      target.card1 = null;
      target.card2 = null;
      target.card3 = null;
      target.card4 = null;
      target.card5 = null;
      target.card6 = null;
      target.card7 = null;
      target.card0Icon = null;
      target.card1Icon = null;
      target.card2Icon = null;
      target.card3Icon = null;
      target.card4Icon = null;
      target.card5Icon = null;
      target.card6Icon = null;
      target.card7Icon = null;
      target.card0Title = null;
      target.card1Title = null;
      target.card2Title = null;
      target.card3Title = null;
      target.card4Title = null;
      target.card5Title = null;
      target.card6Title = null;
      target.card7Title = null;
      target.content = null;
      target.contentPanel = null;
      target.sharePanel = null;
    }
  }
}
