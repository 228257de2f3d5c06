/*
 * Shows a list of card groups in random order, each row holding up to eight card slots plus a
 * title, text and a share button. When the activity is created, and again on each refresh click, a
 * LoadCardGroupAndRandomTask reads the groups off the main thread, shuffles them and hands them to
 * the adapter, which copies them into its own list and redraws. Rows are bound by CardGroupAdapter
 * into CardGroupViewHolder, whose parallel slot lists let binding walk cards by index;
 * CardGroupItemDecoration reserves and paints a divider below each row. Page timing and clicks are
 * reported through MobclickAgent.
 */
package com.melvito.clashroyaldb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.model.CardGroup;
import com.melvito.clashroyaldb.util.CardBitmapCache;
import com.melvito.clashroyaldb.util.DBHelper;
import com.melvito.clashroyaldb.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardGroupListFragment extends Fragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.refresh_card_group)
    TextView refreshCardGroup;

    private CardGroupAdapter cardGroupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_group_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Binding must come before the next lines, which dereference recyclerView; it also
        // attaches the refresh click handler.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The decoration reads resources in its constructor, so it is built here while the
        // fragment is attached.
        recyclerView.addItemDecoration(new CardGroupItemDecoration());

        // Created once per view; the load task writes into this instance, so onPostExecute depends
        // on the view having been created first.
        cardGroupAdapter = new CardGroupAdapter();
        recyclerView.setAdapter(cardGroupAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // By now the adapter exists and getActivity returns the activity that the task captures as
        // its context.
        new LoadCardGroupAndRandomTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardGroupListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardGroupListFragment");
    }

    @OnClick(R.id.refresh_card_group)
    public void onRefreshCardGroup() {
        // The load runs asynchronously, so the scroll below happens on the old data and the
        // reshuffled list replaces it later.
        new LoadCardGroupAndRandomTask().execute();
        recyclerView.smoothScrollToPosition(0);
        MobclickAgent.onEvent(getActivity(), "group_refresh_group_click");
    }

    class CardGroupItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Both values are read once; a zero or negative height turns the divider off in both
         * onDraw and getItemOffsets.
         */
        private Drawable dividerDrawable;
        private int dividerHeight;

        public CardGroupItemDecoration() {
            // A color resource loaded as a drawable, so the divider is a solid fill of that color.
            dividerDrawable = getResources().getDrawable(R.color.grey_96);
            dividerHeight = getResources().getDimensionPixelOffset(R.dimen.list_group_divider_height);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Dividers span the recycler's width inside its left and right padding, e.g. width
            // 1080 with 16px padding on each side draws from 16 to 1064.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                // Children with no adapter position (RecyclerView reports -1, for example while a
                // row is being removed) get no divider.
                if (adapterPosition < 0 || adapterPosition > parent.getAdapter().getItemCount()) {
                    continue;
                }

                int height = dividerHeight;
                Drawable decorationDrawable = dividerDrawable;
                if (height <= 0 || decorationDrawable == null) {
                    continue;
                }

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider sits in the gap reserved by getItemOffsets, starting under the
                // child's bottom margin: bottom 400, margin 8 and height 16 paint from 408 to 424.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + height;

                decorationDrawable.setBounds(left, top, right, bottom);
                decorationDrawable.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition < 0 || adapterPosition > parent.getAdapter().getItemCount()) {
                return;
            }

            if (dividerHeight > 0) {
                // Adds space only below each row, matching the strip onDraw paints; without it the
                // divider would overlap the next row.
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }

    private class CardGroupAdapter extends RecyclerView.Adapter<CardGroupViewHolder> {

        /**
         * The adapter's own copy; setData copies elements in, so the caller's list object is not
         * kept.
         */
        private List<CardGroup> cardGroups = new ArrayList<>();

        /**
         * A null list is ignored and the current rows stay; an empty list clears all rows.
         */
        public void setData(List<CardGroup> groups) {
            if (groups != null) {
                cardGroups.clear();
                cardGroups.addAll(groups);
                notifyDataSetChanged();
            }
        }

        @Override
        public CardGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_group, parent, false);
            return new CardGroupViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CardGroupViewHolder holder, int position) {

            CardGroup cardGroup = cardGroups.get(position);

            int i = 0;
            // Fills the first min(cards, slots) slots; the holder has eight, so a group of 10
            // cards shows only the first 8.
            for (i = 0; i < cardGroup.getCards().size() && i < holder.cardIcons.size(); i++) {
                // final so the click listener below captures this slot's card rather than the loop
                // variable.
                final Card card = cardGroup.getCards().get(i);
                holder.cardIcons.get(i).setImageBitmap(CardBitmapCache.getInstance().getCardBitmap(getActivity(), card));
                holder.cardTitles.get(i).setText(card.getName());
                holder.cards.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardDetailActivity.open(getActivity(), card);
                    }
                });
            }

            // Rows are recycled, so slots past the group's size must be blanked or a previous
            // group's cards would remain and stay clickable; with 5 cards slots 5 to 7 are
            // cleared, with 8 or more this loop does nothing.
            for (i = cardGroup.getCards().size(); i < holder.cardIcons.size(); i++) {
                holder.cardIcons.get(i).setImageBitmap(null);
                holder.cardTitles.get(i).setText("");
                holder.cards.get(i).setOnClickListener(null);
            }

            holder.title.setText(cardGroup.getTitle());
            holder.content.setText(cardGroup.getContent());

            // Replaced on every bind; it captures the holder, so the share renders whatever that
            // holder's contentPanel shows at click time.
            holder.sharePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ShareUtil.generateBitmap(holder.contentPanel);
                    ShareUtil.shareBitmap(v.getContext(), bitmap);
                    MobclickAgent.onEvent(v.getContext(), "group_share_click");
                }
            });
        }

        @Override
        public int getItemCount() {
            return cardGroups.size();
        }
    }

    /**
     * Exposes the eight slots as three index-aligned lists, so slot n is cards.get(n),
     * cardIcons.get(n) and cardTitles.get(n).
     */
    class CardGroupViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card0)
        LinearLayout card0;
        @Bind(R.id.card1)
        LinearLayout card1;
        @Bind(R.id.card2)
        LinearLayout card2;
        @Bind(R.id.card3)
        LinearLayout card3;
        @Bind(R.id.card4)
        LinearLayout card4;
        @Bind(R.id.card5)
        LinearLayout card5;
        @Bind(R.id.card6)
        LinearLayout card6;
        @Bind(R.id.card7)
        LinearLayout card7;

        @Bind(R.id.card0_icon)
        ImageView card0Icon;
        @Bind(R.id.card1_icon)
        ImageView card1Icon;
        @Bind(R.id.card2_icon)
        ImageView card2Icon;
        @Bind(R.id.card3_icon)
        ImageView card3Icon;
        @Bind(R.id.card4_icon)
        ImageView card4Icon;
        @Bind(R.id.card5_icon)
        ImageView card5Icon;
        @Bind(R.id.card6_icon)
        ImageView card6Icon;
        @Bind(R.id.card7_icon)
        ImageView card7Icon;

        @Bind(R.id.card0_title)
        TextView card0Title;
        @Bind(R.id.card1_title)
        TextView card1Title;
        @Bind(R.id.card2_title)
        TextView card2Title;
        @Bind(R.id.card3_title)
        TextView card3Title;
        @Bind(R.id.card4_title)
        TextView card4Title;
        @Bind(R.id.card5_title)
        TextView card5Title;
        @Bind(R.id.card6_title)
        TextView card6Title;
        @Bind(R.id.card7_title)
        TextView card7Title;

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        @Bind(R.id.content_panel)
        LinearLayout contentPanel;

        @Bind(R.id.share_panel)
        LinearLayout sharePanel;

        List<LinearLayout> cards = new ArrayList<>();
        List<ImageView> cardIcons = new ArrayList<>();
        List<TextView> cardTitles = new ArrayList<>();

        public CardGroupViewHolder(View itemView) {
            super(itemView);
            // Must run before the lists are filled; otherwise every entry added below would be
            // null.
            ButterKnife.bind(this, itemView);
            cards.add(card0);
            cards.add(card1);
            cards.add(card2);
            cards.add(card3);
            cards.add(card4);
            cards.add(card5);
            cards.add(card6);
            cards.add(card7);

            cardIcons.add(card0Icon);
            cardIcons.add(card1Icon);
            cardIcons.add(card2Icon);
            cardIcons.add(card3Icon);
            cardIcons.add(card4Icon);
            cardIcons.add(card5Icon);
            cardIcons.add(card6Icon);
            cardIcons.add(card7Icon);

            cardTitles.add(card0Title);
            cardTitles.add(card1Title);
            cardTitles.add(card2Title);
            cardTitles.add(card3Title);
            cardTitles.add(card4Title);
            cardTitles.add(card5Title);
            cardTitles.add(card6Title);
            cardTitles.add(card7Title);
        }
    }

    /**
     * Loads groups in doInBackground and delivers them on the main thread in onPostExecute; a new
     * instance is created per run, since an AsyncTask executes only once.
     */
    private class LoadCardGroupAndRandomTask extends AsyncTask<Void, Void, List<CardGroup>> {

        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        @Override
        protected List<CardGroup> doInBackground(Void... params) {

            List<CardGroup> groupList = DBHelper.getCardGroups(context);
            Random random = new Random();
            // Swaps each position i with a random position j anywhere in the list: for A,B,C with
            // j = 2, 1, 0 the list goes C,B,A then C,B,A then A,B,C. An empty list skips the loop,
            // so nextInt is never called with zero.
            for (int i = 0; i < groupList.size(); i++) {
                int j = random.nextInt(groupList.size());

                CardGroup temp = groupList.get(i);
                groupList.set(i, groupList.get(j));
                groupList.set(j, temp);
            }
            return groupList;
        }

        @Override
        protected void onPostExecute(List<CardGroup> cardGroups) {
            // setData ignores null, so a null result leaves the current rows shown.
            cardGroupAdapter.setData(cardGroups);
        }
    }
}
