/*
 * Shows one card's details. A Card passed in the arguments fills the name, icon, description, a
 * grid of fixed properties and a table of per-level properties, and three background queries fill
 * grids of related cards. Views are bound in onViewCreated and filled in onActivityCreated, so
 * bindDatas runs only after the fields are set. Each related-card task either puts its results in
 * its own adapter or hides the enclosing area when the list is empty. Tapping a card in any of
 * those grids opens that card's detail screen, and page start and end are reported to the
 * analytics agent on resume and pause.
 */
package com.melvito.clashroyaldb;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.melvito.clashroyaldb.adapter.GridCardAdapter;
import com.melvito.clashroyaldb.adapter.PropertyItemAdapter;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.model.UpgradePropertyItem;
import com.melvito.clashroyaldb.util.CardBitmapCache;
import com.melvito.clashroyaldb.util.DBHelper;

import java.util.List;

public class CardDetailFragment extends Fragment{

    @Bind(R.id.name)TextView name;
    @Bind(R.id.icon)ImageView icon;
    @Bind(R.id.description)TextView description;
    @Bind(R.id.grid_basic_property)GridView gridBasicProperty;
    @Bind(R.id.table_upgrade_property)TableLayout tableUpgradeProperty;
    @Bind(R.id.group_area)LinearLayout groupArea;
    @Bind(R.id.grid_group_cards) GridView gridGroupCards;
    @Bind(R.id.restrain_area)LinearLayout restrainArea;
    @Bind(R.id.grid_restrain_cards) GridView gridRestrainCards;
    @Bind(R.id.anti_restrain_area)LinearLayout antiRestrainArea;
    @Bind(R.id.grid_anti_restrain_cards) GridView gridAntiRestrainCards;
    private GridCardAdapter groupCardsAdapter;
    private GridCardAdapter restrainCardsAdapter;
    private GridCardAdapter antiRestrainCardsAdapter;

    private PropertyItemAdapter propertyItemAdapter;

    /**
     * Stores the card as a Serializable under the "card" key, which bindDatas reads back.
     */
    public static CardDetailFragment newInstance(Card card){
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", card);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_detail, container, false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstance){
        super.onViewCreated(view, savedInstance);
        ButterKnife.bind(this, view);//注入view、事件等等。
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        // Must run after ButterKnife.bind in onViewCreated, because bindDatas writes into the
        // bound view fields.
        bindDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardDetailFragment");
    }

    private void bindDatas(){
        Bundle bundle = getArguments();
        // Without arguments nothing is filled and no query starts, so the bound views show only
        // what the layout gives them.
        if(bundle != null){
            Card card = (Card)bundle.getSerializable("card");
            // The icon comes from the shared bitmap cache, keyed by the card, not from a fresh
            // decode here.
            icon.setImageBitmap(CardBitmapCache.getInstance().getCardBitmap(getActivity(), card));
            name.setText(card.getName());
            description.setText(card.getDescription());

            //Property
            propertyItemAdapter = new PropertyItemAdapter(getActivity());
            gridBasicProperty.setAdapter(propertyItemAdapter);
            // A card with no property object leaves the property grid empty and the upgrade table
            // untouched.
            if(card.getProperty() != null){
                propertyItemAdapter.setData(card.getProperty().getFixed());
                addVariableProperty(card.getProperty().getVariable());

            }

            //GroupCards
            groupCardsAdapter = new GridCardAdapter(getActivity());
            gridGroupCards.setAdapter(groupCardsAdapter);
            // The three tasks run independently and may finish in any order; each one touches only
            // its own adapter and area.
            new GetGroupCards(card.get_id()).execute();

            //restrainCards
            restrainCardsAdapter = new GridCardAdapter(getActivity());
            gridRestrainCards.setAdapter(restrainCardsAdapter);
            new GetRestrainCards(card.get_id()).execute();

            //antiRestrainCards
            antiRestrainCardsAdapter = new GridCardAdapter(getActivity());
            gridAntiRestrainCards.setAdapter(antiRestrainCardsAdapter);
            new GetAntiRestrainCards(card.get_id()).execute();
        }
    }

    private class GetGroupCards extends AsyncTask<Void, Void, List<Card>>{
        private int cardId;
        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        public GetGroupCards(int cardId){
            this.cardId = cardId;
        }

        @Override
        protected List<Card> doInBackground(Void... voids) {
            return DBHelper.getRelationCards(context, cardId, DBHelper.RELATION_GROUP);
        }

        @Override
        protected void onPostExecute(List<Card> result) {
            // An empty result hides the whole group area instead of leaving an empty grid on
            // screen.
            if(result.size() > 0){
                groupCardsAdapter.setData(result);
            }else{
                groupArea.setVisibility(View.GONE);
            }
        }
    }

    private class GetRestrainCards extends AsyncTask<Void, Void, List<Card>>{
        private int cardId;
        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        public GetRestrainCards(int cardId){
            this.cardId = cardId;
        }

        @Override
        protected List<Card> doInBackground(Void... voids) {
            return DBHelper.getRelationCards(context, cardId, DBHelper.RELATION_RESTRAIN);
        }

        @Override
        protected void onPostExecute(List<Card> result) {
            if(result.size() > 0){
                restrainCardsAdapter.setData(result);
            }else{
                restrainArea.setVisibility(View.GONE);
            }
        }
    }

    private class GetAntiRestrainCards extends AsyncTask<Void, Void, List<Card>>{
        private int cardId;
        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        public GetAntiRestrainCards(int cardId){
            this.cardId = cardId;
        }

        @Override
        protected List<Card> doInBackground(Void... voids) {
            // Unlike the other two tasks, this one uses a dedicated DBHelper query rather than
            // getRelationCards with a relation constant.
            return DBHelper.getAntiRestrainCards(context, cardId);
        }

        @Override
        protected void onPostExecute(List<Card> result) {
            if(result.size() > 0){
                antiRestrainCardsAdapter.setData(result);
            }else{
                antiRestrainArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the upgrade table: one bold header row holding each property's name, then one row per
     * level. For example, three properties with 9, 9 and 5 values give 9 data rows of 3 cells
     * each, and the third column shows "-" from row index 5 on.
     */
    private void addVariableProperty(List<UpgradePropertyItem> variable){
        if(variable == null || variable.size() == 0){
            //not add upgrade property
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Cleared first so that a repeated call replaces the table instead of stacking a second
        // header and set of rows.
        tableUpgradeProperty.removeAllViews();


        //设置表头
        TableRow tableRow = (TableRow)inflater.inflate(R.layout.table_row, tableUpgradeProperty, false);
        for (UpgradePropertyItem item: variable ) {
            TextView textView = (TextView)inflater.inflate(R.layout.table_grid_textview, tableRow, false);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(item.getName());
            tableRow.addView(textView);
        }
        tableUpgradeProperty.addView(tableRow);

        //加上数据行
        // As many rows as the longest property has levels; shorter columns show "-".
        int rowNo = 0;
        for (UpgradePropertyItem item : variable) {
            rowNo = Math.max(rowNo, item.getValues().size());
        }
        for (int i = 0; i < rowNo; i++){
            TableRow tableRow1 = (TableRow)inflater.inflate(R.layout.table_row, tableUpgradeProperty, false);
            for (UpgradePropertyItem item: variable ) {
                TextView textView = (TextView) inflater.inflate(R.layout.table_grid_textview, tableRow, false);
                if(item.getValues().size() > i) {
                    textView.setText(item.getValues().get(i));
                }else{
                    textView.setText("-");
                }
                tableRow1.addView(textView);
            }
            tableUpgradeProperty.addView(tableRow1);
        }
    }


    @OnItemClick(R.id.grid_group_cards)
    void onGroupCardClick(int position){
        // Position indexes the adapter's current list, which was set when the group task
        // completed.
        Card card = groupCardsAdapter.getItem(position);
        CardDetailActivity.open(getActivity(), card);
    }

    @OnItemClick(R.id.grid_restrain_cards)
    void onRestrainCardClick(int position){
        Card card = restrainCardsAdapter.getItem(position);
        CardDetailActivity.open(getActivity(), card);
    }

    @OnItemClick(R.id.grid_anti_restrain_cards)
    void onAntiRestrainCardClick(int position){
        Card card = antiRestrainCardsAdapter.getItem(position);
        CardDetailActivity.open(getActivity(), card);
    }
}
