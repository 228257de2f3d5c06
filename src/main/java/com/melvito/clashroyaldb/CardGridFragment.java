/*
 * Shows all cards in a grid, filtered by two radio groups, one for card type and one for quality.
 * Views are looked up in onViewCreated. onActivityCreated then creates the adapter, attaches
 * listeners and starts the first load, an order the listeners rely on because they use both the
 * adapter and the views. A change in either group starts a RefreshGridContentTask, which reads the
 * checked buttons on the main thread, queries DBHelper in the background and replaces the
 * adapter's data. Tapping a card starts CardDetailActivity with the card under the "card" extra.
 */
package com.melvito.clashroyaldb;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.melvito.clashroyaldb.adapter.GridCardAdapter;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.util.DBHelper;

import java.util.List;

public class CardGridFragment extends Fragment{
    private GridView cardGridView;
    private GridCardAdapter gridAdapter;
    private RadioGroup radioType, radioQuality;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_grid, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstance){
        super.onViewCreated(view, savedInstance);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardGridFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardGridFragment");
    }

    private void initData() {
        gridAdapter = new GridCardAdapter(getActivity());
        cardGridView.setAdapter(gridAdapter);
    }

    private void initViews(){
        // getView is already non-null here because this runs from onViewCreated.
        cardGridView = (GridView)getView().findViewById(R.id.card_container);
        radioType = (RadioGroup)getView().findViewById(R.id.radio_type);
        radioQuality = (RadioGroup)getView().findViewById(R.id.radio_quality);
    }

    private void initListeners(){
        cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes the list set by the most recent task to finish.
                Card card = gridAdapter.getItem(position);
                Intent intent = new Intent(getContext(), CardDetailActivity.class);
                intent.putExtra("card", card);
                startActivity(intent);
            }
        });

        radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshGridContent();
            }
        });

        radioQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshGridContent();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);
        initData();
        initListeners();
        // Initial load with whatever buttons the layout checks by default, since setting listeners
        // fires no change event.
        refreshGridContent();
    }

    private void refreshGridContent(){
              /*获取所有卡牌信息*/
        // Each change starts a new task without cancelling earlier ones, so whichever task
        // finishes last sets the grid contents.
        new RefreshGridContentTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class RefreshGridContentTask extends AsyncTask<Void, Void, List<Card>>{
        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getContext();

        /**
         * The UNKNOWN value stays when no button in a group is checked or the checked id is not
         * listed; DBHelper receives it unchanged.
         */
        int type = DBHelper.TYPE_UNKNOWN; //0: 兵种 1：建筑 2：法术
        int quality = DBHelper.QUALITY_UNKNOWN;

        @Override
        protected void onPreExecute() {
            // Read in onPreExecute, which runs on the main thread, so doInBackground sees only the
            // copied int values and never the views.
            int id = radioType.getCheckedRadioButtonId();
            switch (id){
                case R.id.title_type_army:
                    type = DBHelper.TYPE_ARMY;
                    break;
                case R.id.title_type_building:
                    type = DBHelper.TYPE_BUILDING;
                    break;
                case R.id.title_type_magic:
                    type = DBHelper.TYPE_MAGIC;
                    break;
            }

            id = radioQuality.getCheckedRadioButtonId();
            // With Army checked and no quality button checked, getCheckedRadioButtonId returns -1,
            // so quality stays QUALITY_UNKNOWN and the query gets TYPE_ARMY with QUALITY_UNKNOWN.
            switch (id){
                case R.id.title_quality_normal:
                    quality = DBHelper.QUALITY_NORMAL;
                    break;
                case R.id.title_quality_rare:
                    quality = DBHelper.QUALITY_RARE;
                    break;
                case R.id.title_quality_epic:
                    quality = DBHelper.QUALITY_EPIC;
                    break;
                case R.id.title_quality_legend:
                    quality = DBHelper.QUALITY_LEGEND;
                    break;
            }
        }

        @Override
        protected List<Card> doInBackground(Void ... voids) {
            /*获取所有卡牌信息*/
            return DBHelper.getAllCards(context, type, quality);
        }

        @Override
        protected void onPostExecute(List<Card> cards) {
            // Replaces the whole grid content with this task's result.
            gridAdapter.setData(cards);
        }
    }
}
