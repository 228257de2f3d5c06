/*
 * Robolectric tests that drive the launcher through its three tabs, the card detail screen and the
 * emulator's chooser dialogs, and check the results against the bundled database (14 cards, 3 deck
 * groups). setUp makes AsyncTask work run at once on the calling thread, so a test only needs
 * idle() to deliver the results that the tasks post. The recreate tests swap in a queueing
 * executor so that queries end after their screen is gone. The helpers find a tab's fragment view,
 * read card names from adapters, and unpack the intents that the screens start.
 */
package com.melvito.clashroyaldb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.util.DBHelper;
import com.melvito.clashroyaldb.util.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The user's jobs, each started from the launcher activity as the app joins its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controller of the launcher; after recreate the test must read activity from it again,
     * because recreate makes a new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Background queries run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its first fragments exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Delivers the results of the queries started during setup.
        idle();
    }

    /**
     * Runs everything queued on the main looper, including AsyncTask result posts and pending
     * fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the tab and lets the pager attach its fragment. It then looks the fragment up by
     * class, not by its index in the fragment manager's list.
     */
    private View page(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        idle();
        // Same order as MainActivity's getItem: 0 is the grid, 1 the groups, 2 the emulator.
        Class<?> type = new Class<?>[]{CardGridFragment.class, CardGroupListFragment.class,
                CardGroupEmulateFragment.class}[position];
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reached only when the pager has not attached a fragment of that class.
        throw new AssertionError("no page " + type);
    }

    /**
     * Assumes that every adapter item is a Card; any other item type throws ClassCastException.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Card) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * A null drawable makes this throw, so assertNull on the result means the ImageView holds a
     * BitmapDrawable with no bitmap.
     */
    private static Bitmap bitmap(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent that the given activity started, so each call uses one up. It fails
     * unless the intent targets CardDetailActivity, and it returns the Card that
     * CardDetailActivity.open puts under "card".
     */
    private Card openedCard(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (Card) intent.getSerializableExtra("card");
    }

    /**
     * Kept so that a test can recreate the detail screen that openDetail started.
     */
    private ActivityController<CardDetailActivity> detailController;

    /**
     * Robolectric only records started activities, so the test launches the detail screen itself
     * with the same extra that open builds.
     */
    private CardDetailActivity openDetail(Card card) {
        Intent intent = new Intent(activity, CardDetailActivity.class).putExtra("card", card);
        detailController = Robolectric.buildActivity(CardDetailActivity.class, intent).setup();
        idle();
        return detailController.get();
    }

    @Test
    public void startShowsThreeTitledTabs() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Cards", pager.getAdapter().getPageTitle(0));
        assertEquals("Decks", pager.getAdapter().getPageTitle(1));
        assertEquals("Emulator", pager.getAdapter().getPageTitle(2));
        // 14 cards, 3 deck groups and 4 grade entries are the contents of the bundled data.
        assertEquals(14, ((GridView) page(0).findViewById(R.id.card_container)).getCount());
        assertEquals(3, ((RecyclerView) page(1).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(4, ((Spinner) page(2).findViewById(R.id.grade)).getCount());
    }

    @Test
    public void typeAndQualityNarrowTheGridAndAllClearsThem() {
        View view = page(0);
        GridView grid = (GridView) view.findViewById(R.id.card_container);
        assertEquals(14, grid.getCount());

        // The building type keeps three of the 14 cards.
        view.findViewById(R.id.title_type_building).performClick();
        idle();
        assertEquals(List.of("Cannon Post", "Watch Tower", "Spawner Hut"), names(grid.getAdapter()));

        view.findViewById(R.id.title_quality_rare).performClick();
        idle();
        // Type and quality filters combine: Watch Tower is the only rare building.
        assertEquals(List.of("Watch Tower"), names(grid.getAdapter()));

        view.findViewById(R.id.title_type_all).performClick();
        idle();
        // Clearing the type keeps the rare filter, so the four rare cards of every type remain.
        assertEquals(List.of("Stone Giant", "Fire Mage", "Watch Tower", "Fireball"), names(grid.getAdapter()));

        view.findViewById(R.id.title_quality_all).performClick();
        idle();
        assertEquals(14, grid.getCount());
        // Idle has laid the grid out, so child 0 exists; it shows the first card, Swordsman.
        View item = grid.getChildAt(0);
        assertEquals("Swordsman", text(item, R.id.title));
        assertNotNull(bitmap(item.findViewById(R.id.icon)));
    }

    @Test
    public void cardDetailShowsPropertiesUpgradesAndRelatedCards() {
        GridView grid = (GridView) page(0).findViewById(R.id.card_container);
        // Clicking an item view goes through the grid's item listener, which starts
        // CardDetailActivity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CardDetailActivity detail = openDetail(openedCard(activity));

        assertEquals("Swordsman", text(detail.getWindow().getDecorView(), R.id.name));
        assertNotNull(bitmap(detail.findViewById(R.id.icon)));
        GridView fixed = (GridView) detail.findViewById(R.id.grid_basic_property);
        assertEquals(3, fixed.getCount());
        assertEquals("Melee", text(fixed.getChildAt(1), R.id.value));
        TableLayout table = (TableLayout) detail.findViewById(R.id.table_upgrade_property);
        // Six rows are one header row of property names and one row per level from 1 to 5, so row
        // 3, column 1 is the second property at level 3.
        assertEquals(6, table.getChildCount());
        assertEquals("Hitpoints", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText());
        assertEquals("90", ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(1)).getText());

        GridView combos = (GridView) detail.findViewById(R.id.grid_group_cards);
        assertEquals(List.of("Stone Giant", "Fire Mage"), names(combos.getAdapter()));
        assertEquals(List.of("Goblin Pack"), names(((GridView) detail.findViewById(R.id.grid_restrain_cards)).getAdapter()));
        assertEquals(List.of("Shadow Knight", "Lightning Storm"),
                names(((GridView) detail.findViewById(R.id.grid_anti_restrain_cards)).getAdapter()));

        // a related card opens its own detail
        combos.performItemClick(null, 1, 1);
        // The click passed a null view and still opened Fire Mage, so the listener finds the card
        // from its position alone.
        assertEquals("Fire Mage", openedCard(detail).getName());

        // a recreated detail screen keeps its one fragment, also when it turns again before the
        // first new screen's queries end
        List<Runnable> pending = new ArrayList<>();
        // Queues the queries instead of running them, so both recreations happen before any query
        // ends.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        detailController.recreate();
        detailController.recreate();
        // Runs the queued queries of the discarded screen and of the current one; results arriving
        // for the discarded screen must add no fragment.
        pending.forEach(Runnable::run);
        idle();
        // One fragment shows that the savedInstanceState check in CardDetailActivity kept each
        // recreation from adding another.
        assertEquals(1, detailController.get().getSupportFragmentManager().getFragments().size());
        assertEquals(List.of("Goblin Pack"),
                names(((GridView) detailController.get().findViewById(R.id.grid_restrain_cards)).getAdapter()));
    }

    @Test
    public void upgradeTableMarksShortColumnsAndEmptyAreasHide() {
        // Unfiltered list in query order: index 3 is Stone Giant and index 12 is Time Warp.
        List<Card> cards = DBHelper.getAllCards(activity, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN);
        // Stone Giant: five levels of hitpoints, four of damage
        CardDetailActivity giant = openDetail(cards.get(3));
        TableLayout table = (TableLayout) giant.findViewById(R.id.table_upgrade_property);
        TableRow last = (TableRow) table.getChildAt(5);
        // Level 5 has hitpoints but no damage, so the shorter column shows "-" in that row.
        assertEquals("2920", ((TextView) last.getChildAt(0)).getText());
        assertEquals("-", ((TextView) last.getChildAt(1)).getText());

        // Time Warp: no property and no relation at all
        CardDetailActivity warp = openDetail(cards.get(12));
        assertEquals("Time Warp", text(warp.getWindow().getDecorView(), R.id.name));
        assertEquals(0, ((GridView) warp.findViewById(R.id.grid_basic_property)).getCount());
        assertEquals(0, ((TableLayout) warp.findViewById(R.id.table_upgrade_property)).getChildCount());
        // With no relations, each related-card area is hidden rather than shown empty.
        assertEquals(View.GONE, warp.findViewById(R.id.group_area).getVisibility());
        assertEquals(View.GONE, warp.findViewById(R.id.restrain_area).getVisibility());
        assertEquals(View.GONE, warp.findViewById(R.id.anti_restrain_area).getVisibility());
    }

    @Test
    public void deckGroupsListEveryGroupAndRefreshReshuffles() {
        RecyclerView list = (RecyclerView) page(1).findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String first = text(row, R.id.title);
        // Any of the three titles can come first, because the group order is reshuffled.
        assertTrue(List.of("Giant push", "Cold control", "Fast cycle").contains(first));
        assertFalse(text(row, R.id.content).isEmpty());
        // card0 to card7 are the eight slots of a row; the last one being filled shows a full
        // deck.
        assertFalse(text(row, R.id.card7_title).isEmpty());
        assertNotNull(bitmap(row.findViewById(R.id.card7_icon)));

        row.findViewById(R.id.card0).performClick();
        // Clicking a slot opens the detail of the card in that slot.
        assertEquals(text(row, R.id.card0_title), openedCard(activity).getName());

        // At least two different orders must appear over 20 refreshes; a refresh that never
        // changed the order would fail here.
        HashSet<String> orders = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            page(1).findViewById(R.id.refresh_card_group).performClick();
            idle();
            StringBuilder order = new StringBuilder();
            for (int j = 0; j < list.getChildCount(); j++) {
                order.append(text(list.getChildAt(j), R.id.title)).append('|');
            }
            orders.add(order.toString());
        }
        assertTrue(orders.size() > 1);
    }

    @Test
    public void shareDrawsThePanelWithAWatermarkIntoAPng() throws IOException {
        View row = ((RecyclerView) page(1).findViewById(R.id.recycler_view)).getChildAt(0);
        // Sharing a group row draws that row's content_panel.
        row.findViewById(R.id.share_panel).performClick();
        View panel = row.findViewById(R.id.content_panel);
        assertSharedImage(panel);

        View emulator = page(2);
        emulator.findViewById(R.id.share_card_group).performClick();
        // lets the click debouncing of the emulator's buttons turn on again
        idle();
        assertSharedImage(emulator.findViewById(R.id.emulator_panel));
    }

    private void assertSharedImage(View panel) throws IOException {
        // Follows the chooser to the wrapped ACTION_SEND and reads the PNG file named by its
        // stream uri path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.exists());
        // the PNG signature, then the IHDR chunk with the width and the height
        try (DataInputStream png = new DataInputStream(new FileInputStream(file))) {
            // The first four signature bytes, read as one big-endian int.
            assertEquals(0x89504E47, png.readInt());
            // Skips the last 4 signature bytes, the 4-byte chunk length and the 4-byte chunk type,
            // which leaves the stream at the width.
            png.skipBytes(12);
            assertEquals(panel.getWidth(), png.readInt());
            // The height is the panel plus a 30dp watermark strip; at density 1.5, dip2px gives 30
            // * 1.5 + 0.5 = 45.5, which truncates to 45px.
            assertEquals(panel.getHeight() + DensityUtil.dip2px(activity, 30), png.readInt());
        }
    }

    /**
     * Clicking a slot opens the card chooser, which is then the latest dialog.
     */
    private AlertDialog openSlot(View emulator, int slotId) {
        emulator.findViewById(slotId).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the card by name and builds a view for its position, because the dialog's grid may not
     * have laid that position out yet. It then sets the level through the spinner index, which is
     * the level minus one, and confirms.
     */
    private void pick(AlertDialog dialog, String name, int level) {
        GridView grid = (GridView) dialog.findViewById(R.id.card_grid);
        int position = names(grid.getAdapter()).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ((Spinner) dialog.findViewById(R.id.level_spinner)).setSelection(level - 1);
        // OK turns on once a card is chosen.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void emulatorFillsSlotsAndKeepsThemUntilReset() {
        View emulator = page(2);
        AlertDialog dialog = openSlot(emulator, R.id.card1);
        // No card is chosen yet, so OK starts out disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        pick(dialog, "Stone Giant", 3);
        pick(openSlot(emulator, R.id.card2), "Swordsman", 1);

        View slot = emulator.findViewById(R.id.card1);
        assertNotNull(bitmap(slot.findViewWithTag("icon")));
        TextView level = (TextView) slot.findViewWithTag("level");
        assertEquals("Lv.3", level.getText().toString());
        assertEquals(View.VISIBLE, level.getVisibility());
        // Stone Giant is rare, so its level label uses the rare color.
        assertEquals(activity.getResources().getColor(R.color.emulate_level_color_rare), level.getCurrentTextColor());
        assertEquals("Average cost: 4.0", text(emulator, R.id.cost));

        Spinner grade = (Spinner) emulator.findViewById(R.id.grade);
        assertEquals("1", grade.getSelectedItem());
        // The grade entries are strings starting at "1", so index 2 selects grade "3".
        grade.setSelection(2);
        idle();
        // The tower life values follow the chosen grade.
        assertEquals("2736", text(emulator.findViewById(R.id.king_tower), R.id.life));
        assertEquals("1624", text(emulator.findViewById(R.id.guard_tower), R.id.life));
        ((EditText) emulator.findViewById(R.id.group_name)).setText("My deck");

        // the device turns while a slot's query runs and again before the new screen's queries
        // end, so both screens' queries finish after their screen is gone
        List<Runnable> pending = new ArrayList<>();
        // Queues the slot's query so that it is still pending while the activity is recreated
        // twice.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        emulator.findViewById(R.id.card3).performClick();
        controller.recreate();
        controller.recreate();
        activity = controller.get();
        pending.forEach(Runnable::run);
        // Later work runs at once again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        idle();
        emulator = page(2);
        // The name, the grade, the slots and the average all survive both recreations.
        assertEquals("My deck", text(emulator, R.id.group_name));
        assertEquals("3", ((Spinner) emulator.findViewById(R.id.grade)).getSelectedItem());
        assertEquals("Lv.3", ((TextView) emulator.findViewById(R.id.card1).findViewWithTag("level")).getText().toString());
        assertEquals("Lv.1", ((TextView) emulator.findViewById(R.id.card2).findViewWithTag("level")).getText().toString());
        assertEquals("Average cost: 4.0", text(emulator, R.id.cost));

        emulator.findViewById(R.id.reset_card_group).performClick();
        idle();
        // Reset clears the icons, hides the level labels, empties the name and brings the average
        // to zero.
        assertNull(bitmap(emulator.findViewById(R.id.card1).findViewWithTag("icon")));
        assertEquals(View.GONE, emulator.findViewById(R.id.card1).findViewWithTag("level").getVisibility());
        assertEquals("", text(emulator, R.id.group_name));
        assertEquals("Average cost: 0.0", text(emulator, R.id.cost));

        // A recreation after reset must not bring the old picks back.
        controller.recreate();
        activity = controller.get();
        idle();
        emulator = page(2);
        assertEquals(View.GONE, emulator.findViewById(R.id.card2).findViewWithTag("level").getVisibility());
        assertEquals("", text(emulator, R.id.group_name));
    }

    @Test
    public void chooserLeavesOutCardsOfOtherSlotsButKeepsTheSlotsOwn() {
        View emulator = page(2);
        pick(openSlot(emulator, R.id.card1), "Fireball", 1);
        pick(openSlot(emulator, R.id.card2), "Bowmen", 1);

        AlertDialog dialog = openSlot(emulator, R.id.card1);
        List<String> offered = names(((GridView) dialog.findViewById(R.id.card_grid)).getAdapter());
        // 13 of the 14 cards: Bowmen, held by another slot, is left out, while this slot's own
        // Fireball stays.
        assertEquals(13, offered.size());
        assertTrue(offered.contains("Fireball"));
        assertFalse(offered.contains("Bowmen"));
        // the slot's own card is already chosen, so OK is on at once
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertNotEquals(0, ((Spinner) dialog.findViewById(R.id.level_spinner)).getCount());
    }
}
