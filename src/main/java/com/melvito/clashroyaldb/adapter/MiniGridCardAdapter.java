/*
 * Adapter for a grid of small card icons with at most one selected entry. setSelectedPosition
 * stores an index and asks for a redraw. Each ViewHolder's bindData then checks the selected card
 * and chooses the selected or normal border. The index is not checked when it is set, so
 * getSelectedItem and bindData treat any value outside 0 to getCount()-1 as no selection.
 */
package com.melvito.clashroyaldb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.melvito.clashroyaldb.R;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.util.CardBitmapCache;

public class MiniGridCardAdapter extends BaseDataAdapter<Card> {
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private Context context;

    public MiniGridCardAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws the items so the previously selected item and the newly selected one both
        // repaint their borders.
        notifyDataSetChanged();
    }

    public Card getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= getCount())
            return null;
        return getItem(selectedPosition);
    }

    @Override
    protected BaseViewHolder createViewHolder(View convertView) {
        return new MiniGridCardAdapter.ViewHolder(convertView);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.grid_card_item_mini, parent, false);
    }

    class ViewHolder extends BaseDataAdapter<Card>.BaseViewHolder<Card> {
        @Bind(R.id.icon)
        public ImageView icon;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bindData(Card data) {
            icon.setImageBitmap(CardBitmapCache.getInstance().getCardBitmap(context, data));
            // Cards are compared by id, not by position. With cards of id 5, 7 and 9 and
            // selectedPosition 2, the card with id 9 gets the selected border, and so would every
            // other card with id 9.
            if (selectedPosition >= 0 && selectedPosition < getCount() && data.get_id() == getItem(selectedPosition).get_id())
                itemView.setBackgroundResource(R.drawable.card_border_mini_selected);
            else
                itemView.setBackgroundResource(R.drawable.card_border_mini_normal);
        }
    }
}
