/*
 * Base for list adapters that show a List<T>. Subclasses supply the item view and a holder for it.
 * getView reuses a recycled view by reading that holder back from the view's tag, so ButterKnife
 * binds once per view while bindData runs for every position shown.
 */
package com.melvito.clashroyaldb.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a typed data list. Each item view is made once with its holder, which is kept
 * as the view's tag and binds the item on every getView.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the given list itself, not a
     * copy.
     */
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id names a different item after setData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            convertView = createItemView(parent);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set when getView made it, because only
            // getView creates item views.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.bindData(getItem(position));
        return convertView;
    }

    protected abstract View createItemView(ViewGroup parent);

    protected abstract BaseViewHolder createViewHolder(View convertView);

    /**
     * An inner class, so every holder belongs to an adapter instance; the constructor binds the
     * subclass's annotated fields to views inside itemView.
     */
    public abstract class BaseViewHolder<E> {
        public BaseViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindData(E data);
    }
}
