/*
 * Adapter for a grid of cards, each shown as an icon and a title. createItemView inflates
 * grid_card_item, and createViewHolder wraps that view in a ViewHolder whose fields ButterKnife
 * binds. bindData then fills the icon and title from a Card. The bitmap comes from the shared
 * CardBitmapCache singleton, which is passed this adapter's context.
 */
package com.melvito.clashroyaldb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melvito.clashroyaldb.R;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.util.CardBitmapCache;

public class GridCardAdapter extends BaseDataAdapter<Card> {
    private Context context;

    public GridCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View convertView) {
        return new GridCardAdapter.ViewHolder(convertView);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // Passing false uses the parent only for layout params and does not add the view to it.
        return LayoutInflater.from(context).inflate(R.layout.grid_card_item, parent, false);
    }

    class ViewHolder extends BaseDataAdapter<Card>.BaseViewHolder<Card> {
        @Bind(R.id.icon)
        public ImageView icon;

        @Bind(R.id.title)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Card data) {
            icon.setImageBitmap(CardBitmapCache.getInstance().getCardBitmap(context, data));
            title.setText(data.getName());
        }
    }
}
