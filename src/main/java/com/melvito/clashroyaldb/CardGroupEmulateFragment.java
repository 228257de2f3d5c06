/*
 * Lets the user build an eight-card group, pick a tower level and name the group, and saves all of
 * it through SimpleConfig so it comes back on the next visit. Views are bound in onViewCreated;
 * onActivityCreated then starts GetTowers to fill the grade spinner and tower map, and GetHistory
 * to put saved cards back into their slots. Tapping a slot loads the cards off the main thread and
 * shows a picker that hides cards already placed in other slots. Confirming a pick updates the
 * slot, the average cost and the stored config. selectedCardMap and selectedLevelMap, both keyed
 * by slot view id, are the shared state behind the picker, the cost and the reset.
 */
package com.melvito.clashroyaldb;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.umeng.analytics.MobclickAgent;
import com.melvito.clashroyaldb.adapter.MiniGridCardAdapter;
import com.melvito.clashroyaldb.config.SimpleConfig;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.model.Tower;
import com.melvito.clashroyaldb.util.CardBitmapCache;
import com.melvito.clashroyaldb.util.DBHelper;
import com.melvito.clashroyaldb.util.ShareUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CardGroupEmulateFragment extends Fragment {

    @Bind(R.id.emulator_panel)
    LinearLayout emulatorPanel;
    @Bind(R.id.card1)
    RelativeLayout card1;
    @Bind(R.id.card2)
    RelativeLayout card2;
    @Bind(R.id.card3)
    RelativeLayout card3;
    @Bind(R.id.card4)
    RelativeLayout card4;
    @Bind(R.id.card5)
    RelativeLayout card5;
    @Bind(R.id.card6)
    RelativeLayout card6;
    @Bind(R.id.card7)
    RelativeLayout card7;
    @Bind(R.id.card8)
    RelativeLayout card8;
    @Bind(R.id.cost)
    TextView cost;
    @Bind(R.id.grade)
    Spinner grade;
    @Bind(R.id.group_name)
    EditText groupName;
    @Bind(R.id.king_tower)
    LinearLayout kingTower;
    @Bind(R.id.guard_tower)
    LinearLayout guardTower;
    @Bind(R.id.reset_card_group)
    TextView resetCardGroup;
    @Bind(R.id.share_card_group)
    TextView shareCardGroup;

    /**
     * Created in initDatas and filled by GetTowers; onItemSelected reads tower levels from it by
     * position.
     */
    private ArrayAdapter<String> gradeAdapter;
    /**
     * Written on a background thread by GetTowers and read in its onPostExecute.
     */
    private List<Tower> towers;
    /**
     * Slots in order card1 to card8, so index i is stored slot position i + 1; GetHistory relies
     * on this order.
     */
    private List<RelativeLayout> cardViews = new ArrayList<>();
    /**
     * Keyed by tower level string; if two towers share a level, the later one replaces the
     * earlier, while the spinner still lists both.
     */
    private HashMap<String, Tower> towerMap = new HashMap<>();
    /**
     * The king and guard stat views are found inside their tower containers in onViewCreated, not
     * bound by Butter Knife.
     */
    TextView kingLife;
    TextView kingScope;
    TextView kingSpeed;
    TextView kingHurt;
    TextView guardLife;
    TextView guardScope;
    TextView guardSpeed;
    TextView guardHurt;

    /**
     * Slot view id to chosen card; a missing key means the slot is empty. The values drive the
     * average cost and which cards the picker hides.
     */
    private HashMap<Integer, Card> selectedCardMap = new HashMap<>();
    /**
     * Slot view id to chosen level label, a string from "1" up to the card's level count.
     */
    private HashMap<Integer, String> selectedLevelMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_card_group_emulate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Must run before the fields below are used, because it fills every @Bind field and
        // attaches the click handlers.
        ButterKnife.bind(this, view);

        //init card view
        cardViews.clear();
        // The list is cleared just above because onViewCreated runs again when the view is
        // recreated; otherwise it would grow past eight and the indexes would drift.
        cardViews.add(card1);
        cardViews.add(card2);
        cardViews.add(card3);
        cardViews.add(card4);
        cardViews.add(card5);
        cardViews.add(card6);
        cardViews.add(card7);
        cardViews.add(card8);

        // Both tower containers use the same child ids, so each lookup is scoped to its own
        // container.
        kingLife = (TextView) kingTower.findViewById(R.id.life);
        kingScope = (TextView) kingTower.findViewById(R.id.scope);
        kingSpeed = (TextView) kingTower.findViewById(R.id.speed);
        kingHurt = (TextView) kingTower.findViewById(R.id.hurt);
        guardLife = (TextView) guardTower.findViewById(R.id.life);
        guardScope = (TextView) guardTower.findViewById(R.id.scope);
        guardSpeed = (TextView) guardTower.findViewById(R.id.speed);
        guardHurt = (TextView) guardTower.findViewById(R.id.hurt);

        // A recreated view starts with empty slots until GetHistory fills them again.
        towerMap.clear();
        selectedCardMap.clear();
        selectedLevelMap.clear();

        for (int i = 0; i < cardViews.size(); i++) {
            // Slot children are found by tag, so every slot layout needs views tagged "name",
            // "icon", "mask" and "level".
            TextView name = (TextView) cardViews.get(i).findViewWithTag("name");
            // Shows a placeholder label numbered from 1; for example, i = 0 formats emulate_card
            // with 1.
            name.setText(getResources().getString(R.string.emulate_card, (i + 1)));

        }

        // Each edit saves the name at once; any setText on this field, such as the reset or the
        // restore in initDatas, also passes through here.
        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SimpleConfig.setEmulateName(getActivity(), s.toString());
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Data loading waits for this callback because the adapters and config calls need the
        // activity.
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardGroupEmulateFragment");
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("CardGroupEmulateFragment");
    }

    /**
     * Removes from cards, in place, each card whose id is held by any slot, except currentCard's
     * own id, so the slot being edited can keep its card. Returns currentCard's index in the
     * filtered list, or -1 if currentCard is null or was filtered out. Example: slots hold ids 3
     * and 7; editing the slot with 7 turns [3, 5, 7] into [5, 7] and returns 1.
     */
    private int filterCards(List<Card> cards, Collection<Card> selectedCards, Card currentCard) {
        HashSet<Integer> selectedCardIdSet = new HashSet<>();

        for (Card card : selectedCards) {
            //filter current selected card
            if (currentCard != null && currentCard.get_id() == card.get_id()) {
                continue;
            }
            selectedCardIdSet.add(card.get_id());
        }

        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        Iterator<Card> iter = cards.iterator();
        while (iter.hasNext()) {
            Card card = iter.next();
            if (selectedCardIdSet.contains(card.get_id())) {
                iter.remove();
            }
        }

        if (currentCard != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).get_id() == currentCard.get_id()) {
                    return i;
                }
            }
        }
        return -1;

    }

    @OnClick({R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7, R.id.card8})
    public void onCardClick(View view) {
        // A new task is needed on each click because an AsyncTask can run only once; the card
        // query runs off the main thread.
        new ShowCardDialog(view).execute();
    }

    private class ShowCardDialog extends AsyncTask<Void, Void, List<Card>> {

        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        private View view;

        public ShowCardDialog(View view) {
            this.view = view;
        }

        @Override
        protected List<Card> doInBackground(Void... params) {
            return DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN);
        }

        @Override
        protected void onPostExecute(List<Card> result) {
            // If the fragment was detached before the query finished, the result is dropped,
            // because the dialog needs an activity.
            if (!isAdded()) {
                return;
            }
            onCardClick(view, result);
        }
    }

    /**
     * Builds the card picker for one slot. allCards is filtered in place and then becomes the
     * grid's data.
     */
    private void onCardClick(final View view, List<Card> allCards) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the dialog takes the view through setView.
        View cardView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_card, null);

        final GridView cardGrid = (GridView) cardView.findViewById(R.id.card_grid);
        final MiniGridCardAdapter cardGridAdapter = new MiniGridCardAdapter(getActivity());
        cardGrid.setAdapter(cardGridAdapter);

        final Spinner levelSpinner = (Spinner) cardView.findViewById(R.id.level_spinner);
        final ArrayAdapter<String> levelSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item);
        levelSpinner.setAdapter(levelSpinnerAdapter);

        // get returns null for an empty slot, so selected is -1 and no grid item is preselected.
        final int selected = filterCards(allCards, selectedCardMap.values(), selectedCardMap.get(view.getId()));

        cardGridAdapter.setData(allCards);
        cardGridAdapter.setSelectedPosition(selected);


        // For a filled slot, level options are "1" to "n", one for each entry in the card's first
        // variable values. The stored level is preselected: with 3 values and "2" stored, the
        // items are 1, 2, 3 at position 1. With no stored level, "-1" matches nothing and position
        // 0 is used.
        if (selectedCardMap.containsKey(view.getId())) {

            Card card = selectedCardMap.get(view.getId());

            // If the card has no such property data, the spinner stays empty, so confirming does
            // nothing until a grid card with level data is tapped.
            if (card.getProperty() != null && card.getProperty().getVariable() != null &&
                    card.getProperty().getVariable().size() > 0 &&
                    card.getProperty().getVariable().get(0).getValues() != null) {

                int selectedLevelPosition = 0;
                String selectedLevel = "-1";
                if (selectedLevelMap.containsKey(view.getId())) {
                    selectedLevel = selectedLevelMap.get(view.getId());
                }
                List<String> levels = new ArrayList<>();
                for (int i = 0; i < card.getProperty().getVariable().get(0).getValues().size(); i++) {
                    String level = String.valueOf(i + 1);

                    levels.add(level);

                    if (TextUtils.equals(level, selectedLevel)) {
                        selectedLevelPosition = i;
                    }
                }
                levelSpinnerAdapter.addAll(levels);
                levelSpinner.setSelection(selectedLevelPosition);
            }

        } else {
            // An empty slot starts with a single "1" option, which stays if the tapped card has no
            // level data.
            levelSpinnerAdapter.add("1");
        }

        alertDialog.setTitle(R.string.choose_card);
        alertDialog.setView(cardView);
        alertDialog.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is read when the user confirms, so it reflects the last grid tap
                // and spinner choice.
                Card card = cardGridAdapter.getSelectedItem();
                Object levelObj = levelSpinner.getSelectedItem();

                if (card == null || levelObj == null) {
                    return;
                }

                String levelStr = (String) levelObj;

                // setCardViewContent updates selectedCardMap before refreshCost, so the new card
                // counts in the average.
                setCardViewContent(view, card, levelStr);
                refreshCost();

                // The slot is saved only after a pick is confirmed, so cancelling leaves both the
                // slot and the stored config unchanged.
                saveCardAndLevel(view.getId(), card.get_id(), levelStr);
            }
        });
        alertDialog.setNegativeButton(R.string.dialog_no, null);
        // The dialog's buttons exist only after show, so the confirm button can be disabled only
        // here.
        final AlertDialog alert = alertDialog.show();
        // For an empty slot, confirming stays disabled until the first grid tap turns it on.
        if (selected == -1) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }

        cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

                // The tapped cell is highlighted directly, and its position is also recorded in
                // the adapter for getSelectedItem.
                view.setBackgroundResource(R.drawable.card_border_mini_selected);
                cardGridAdapter.setSelectedPosition(position);
                Card card = cardGridAdapter.getItem(position);
                if (card.getProperty() != null && card.getProperty().getVariable() != null &&
                        card.getProperty().getVariable().size() > 0 &&
                        card.getProperty().getVariable().get(0).getValues() != null) {
                    // The level options are replaced for the new card; for a card without level
                    // data, the previous options remain.
                    levelSpinnerAdapter.clear();
                    List<String> levels = new ArrayList<>();
                    for (int i = 0; i < card.getProperty().getVariable().get(0).getValues().size(); i++) {
                        levels.add(String.valueOf(i + 1));
                    }
                    levelSpinnerAdapter.addAll(levels);
                }
            }
        });
    }

    @OnClick(R.id.reset_card_group)
    public void onResetGroup() {
        //clear card group datas
        for (RelativeLayout card : cardViews) {
            // Each slot goes back to a blank icon with its mask and level label hidden, while its
            // placeholder name stays.
            ImageView imageView = (ImageView) card.findViewWithTag("icon");
            View mask = card.findViewWithTag("mask");
            TextView level = (TextView) card.findViewWithTag("level");

            imageView.setImageBitmap(null);
            mask.setVisibility(View.GONE);
            level.setVisibility(View.GONE);
        }

        selectedCardMap.clear();
        selectedLevelMap.clear();

        grade.setSelection(0);
        // This also fires the name watcher, which saves an empty name before the explicit call
        // below.
        groupName.setText("");

        refreshCost();

        SimpleConfig.setEmulateName(getActivity(), "");
        SimpleConfig.setEmulateLevel(getActivity(), "");
        // -1 and an empty level mark a slot as empty, and GetHistory skips such slots.
        for (int i = 0; i < cardViews.size(); i++) {
            // Slot positions in SimpleConfig are 1-based, 1..8, matching saveCardAndLevel.
            SimpleConfig.setEmulateCardId(getActivity(), (i + 1), -1);
            SimpleConfig.setEmulateCardLevel(getActivity(), (i + 1), "");
        }
    }

    @OnClick(R.id.share_card_group)
    public void onShareGroup() {
        // The whole panel, including slots, towers and cost, is drawn into one bitmap for sharing.
        Bitmap bitmap = ShareUtil.generateBitmap(emulatorPanel);
        ShareUtil.shareBitmap(getActivity(), bitmap);

        //友盟统计
        MobclickAgent.onEvent(getActivity(), "emulate_group_share_click");
    }

    /**
     * Shows the card icon and level in the slot, and records both in the maps keyed by the slot
     * view id. Each known quality picks the level text colour; any other value keeps the current
     * colour.
     */
    private void setCardViewContent(View view, Card card, String levelStr) {
        ImageView imageView = (ImageView) view.findViewWithTag("icon");
        View mask = view.findViewWithTag("mask");
        TextView level = (TextView) view.findViewWithTag("level");

        // The icon is fetched through the shared card bitmap cache.
        imageView.setImageBitmap(CardBitmapCache.getInstance().getCardBitmap(getActivity(), card));
        mask.setVisibility(View.VISIBLE);
        level.setVisibility(View.VISIBLE);

        //显示等级
        level.setText(getResources().getString(R.string.emulate_level, levelStr));
        if (card.getQuality() == DBHelper.QUALITY_NORMAL) {
            level.setTextColor(getResources().getColor(R.color.emulate_level_color_normal));
        } else if (card.getQuality() == DBHelper.QUALITY_RARE) {
            level.setTextColor(getResources().getColor(R.color.emulate_level_color_rare));
        } else if (card.getQuality() == DBHelper.QUALITY_EPIC) {
            level.setTextColor(getResources().getColor(R.color.emulate_level_color_epic));
        } else if (card.getQuality() == DBHelper.QUALITY_LEGEND) {
            level.setTextColor(getResources().getColor(R.color.emulate_level_color_legend));
        }

        //记录卡牌和等级
        selectedCardMap.put(view.getId(), card);
        selectedLevelMap.put(view.getId(), levelStr);
    }

    /**
     * Average cost of the filled slots. Example: costs 3 and 4 give 7 / 2 = 3.5, and the float
     * cast keeps the .5. With no cards, the size check skips the division and 0 is shown.
     */
    private void refreshCost() {
        int total = 0;
        int size = 0;
        for (Card card : selectedCardMap.values()) {
            total += card.getCost();
            ++size;
        }

        float average = 0;
        if (size > 0) {
            average = (float) total / size;
        }
        cost.setText(getString(R.string.emulate_cost, average));
    }

    /**
     * Turns a slot view id into its stored position, 1 to 8; any other id leaves pos at 0.
     */
    private void saveCardAndLevel(int viewId, int cardId, String cardLevel) {

        int pos = 0;
        switch (viewId) {
            case R.id.card1:
                pos = 1;
                break;
            case R.id.card2:
                pos = 2;
                break;
            case R.id.card3:
                pos = 3;
                break;
            case R.id.card4:
                pos = 4;
                break;
            case R.id.card5:
                pos = 5;
                break;
            case R.id.card6:
                pos = 6;
                break;
            case R.id.card7:
                pos = 7;
                break;
            case R.id.card8:
                pos = 8;
                break;
        }

        SimpleConfig.setEmulateCardId(getActivity(), pos, cardId);
        SimpleConfig.setEmulateCardLevel(getActivity(), pos, cardLevel);
    }

    @OnItemSelected(R.id.grade)
    void onItemSelected(int position) {
        // position indexes the adapter filled by GetTowers, so this runs only once levels exist.
        String level = gradeAdapter.getItem(position);

        //set level datas
        if (towerMap.containsKey(level)) {
            Tower tower = towerMap.get(level);
            // A tower with no king or guard data leaves those text views showing the previous
            // level's values.
            if (tower.getKing() != null) {
                kingLife.setText(tower.getKing().getLife());
                kingScope.setText(tower.getKing().getScope());
                kingSpeed.setText(tower.getKing().getSpeed());
                kingHurt.setText(tower.getKing().getHurt());
            }

            if (tower.getGuard() != null) {
                guardLife.setText(tower.getGuard().getLife());
                guardScope.setText(tower.getGuard().getScope());
                guardSpeed.setText(tower.getGuard().getSpeed());
                guardHurt.setText(tower.getGuard().getHurt());
            }
        }

        // The level is saved even when towerMap has no entry for it.
        SimpleConfig.setEmulateLevel(getActivity(), level);
    }

    private void initDatas() {
        // Shows 0 until GetHistory restores the saved cards and calls refreshCost.
        cost.setText(getString(R.string.emulate_cost, 0f));

        gradeAdapter = new ArrayAdapter<>(getActivity(), R.layout.emulate_spinner_item);
        grade.setAdapter(gradeAdapter);
        new GetTowers().execute();

        // Restoring the name fires the watcher from onViewCreated, which saves the same value
        // again.
        groupName.setText(SimpleConfig.getEmulateName(getActivity()));
        // Moves the cursor to the end of the restored name.
        groupName.setSelection(groupName.getEditableText().length());

        new GetHistory().execute();
    }

    /**
     * Rebuilds the slots from the saved card ids and levels, once all cards are loaded.
     */
    private class GetHistory extends AsyncTask<Void, Void, List<Card>> {

        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        @Override
        protected List<Card> doInBackground(Void... params) {
            return DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN);
        }

        @Override
        protected void onPostExecute(List<Card> cards) {
            if (!isAdded()) {
                return;
            }
            // Indexes the cards by id so each saved id can be looked up directly.
            HashMap<Integer, Card> cardHashMap = new HashMap<>();
            for (Card card : cards) {
                cardHashMap.put(card.get_id(), card);
            }

            //get card info and level
            for (int i = 0; i < 8; i++) {
                // Slot i uses stored position i + 1 and the view cardViews.get(i), matching
                // saveCardAndLevel.
                int cardId = SimpleConfig.getEmulateCardId(getActivity(), (i + 1));
                String level = SimpleConfig.getEmulateCardLevel(getActivity(), (i + 1));
                // A slot is skipped if it is marked empty, has no saved level, or its card id is
                // no longer among the loaded cards.
                if (cardId != -1 && !TextUtils.isEmpty(level) && cardHashMap.containsKey(cardId)) {
                    View view = cardViews.get(i);
                    setCardViewContent(view, cardHashMap.get(cardId), level);
                }
            }

            // Runs even when no slot was restored, so the cost reflects the restored cards, or 0.
            refreshCost();
        }
    }

    private class GetTowers extends AsyncTask<Void, Void, Void> {

        // Taken while attached, since the query may run after the fragment is gone.
        private final Context context = getActivity();

        @Override
        protected Void doInBackground(Void... params) {
            // The result goes into a field instead of being returned; onPostExecute, which runs
            // after this on the main thread, reads it.
            towers = DBHelper.getAllTowers(context);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isAdded()) {
                return;
            }
            List<String> levels = new ArrayList<>();
            if (towers != null) {
                for (Tower tower : towers) {
                    levels.add(tower.getLevel());
                    towerMap.put(tower.getLevel(), tower);
                }
            }

            // Level labels follow the order of towers from the database.
            gradeAdapter.clear();
            gradeAdapter.addAll(levels);

            //set default level
            String userLevel = SimpleConfig.getEmulateLevel(getActivity());
            // Restores the saved level when it is in the list, and otherwise falls back to the
            // first item. Example: with saved "5" and levels "1" to "10", indexOf gives 4.
            if (!TextUtils.isEmpty(userLevel)) {
                int index = levels.indexOf(userLevel);
                if (index != -1) {
                    grade.setSelection(index);
                } else {
                    grade.setSelection(0);
                }
            } else {
                grade.setSelection(0);
            }
        }
    }
}
