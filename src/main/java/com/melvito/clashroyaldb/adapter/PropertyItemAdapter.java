/*
 * Adapter for rows of name and value text. createItemView inflates grid_property_item, and
 * createViewHolder wraps it in a ViewHolder whose two TextViews ButterKnife binds. bindData copies
 * a PropertyItem's name and value into those views.
 */
package com.melvito.clashroyaldb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.melvito.clashroyaldb.R;
import com.melvito.clashroyaldb.model.PropertyItem;

public class PropertyItemAdapter extends BaseDataAdapter<PropertyItem> {
    
    /**
     * The context is used only to get the LayoutInflater when item views are created.
     */
    private Context context;

    public PropertyItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View convertView) {
        return new PropertyItemAdapter.ViewHolder(convertView);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.grid_property_item, parent, false);
    }

    class ViewHolder extends BaseDataAdapter<PropertyItem>.BaseViewHolder<PropertyItem> {

        @Bind(R.id.name)
        TextView name;
        /**
         * These fields are package-private, and the binder class in this package assigns them
         * directly.
         */
        @Bind(R.id.value)
        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(PropertyItem data) {
            name.setText(data.getName());
            value.setText(data.getValue());
        }
    }
}
