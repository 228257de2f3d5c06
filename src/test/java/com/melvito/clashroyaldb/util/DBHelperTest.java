/*
 * Robolectric tests of DBHelper against the bundled database. They cover name search, when the
 * working copy in the files dir is copied again from the bundle, dropping a copy whose write
 * fails, and how bad property JSON and bad group card ids are handled. Each test edits the working
 * copy through change, then reads through DBHelper's queries to see which copy those queries used.
 */
package com.melvito.clashroyaldb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.model.CardGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled database and the queries and rules that every screen reads it through.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> names(List<Card> cards) {
        List<String> names = new ArrayList<>();
        for (Card card : cards) {
            names.add(card.getName());
        }
        return names;
    }

    /** Changes the working copy in the files dir, which the next query reads unless it is copied again. */
    private void change(String sql, Object... args) {
        // openDatabase returns null when the copy fails, as the full-storage test shows; here the
        // copy is expected to work.
        SQLiteDatabase database = DBHelper.openDatabase(context);
        database.execSQL(sql, args);
        database.close();
    }

    @Test
    public void searchCardsMatchesPartOfTheName() {
        // "ire" matches inside both names, not just at their start.
        assertEquals(List.of("Fire Mage", "Fireball"), names(DBHelper.searchCards(context, "ire")));
        assertTrue(DBHelper.searchCards(context, "nothing like this").isEmpty());
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenTheVersionCodeChanges() {
        // The deletion shows up in the next query, so queries read the working copy without
        // copying again while versionCode stays the same.
        change("delete from cards where _id = ?", 14);
        assertEquals(13, DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN).size());

        // A new versionCode makes the next query copy the bundle again, which brings back 14
        // cards; later edits then stick to that new copy.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        assertEquals(14, DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN).size());
        change("delete from cards where _id = ?", 14);
        assertEquals(13, DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN).size());
    }

    @Test
    public void aCopyCutShortByFullStorageIsDroppedAndMadeAgainNextTime() throws Exception {
        // the working copy's name leads to a device that is always full, so the first write fails
        File dbFile = new File(context.getFilesDir(), "clashroyale.db");
        // Needs a system with /dev/full and permission to create symlinks.
        Files.createSymbolicLink(dbFile.toPath(), Paths.get("/dev/full"));
        // A failed copy makes openDatabase return null and deletes the file, which also removes
        // the link.
        assertNull(DBHelper.openDatabase(context));
        assertFalse(dbFile.exists());
        // With the link gone, the next query makes a normal copy.
        assertEquals(14, DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN).size());
    }

    @Test
    public void malformedPropertyLeavesTheCardListedWithoutProperties() {
        // Truncated JSON for card 1.
        change("update cards set property = ? where _id = ?", "{\"fixed\": [", 1);
        List<Card> cards = DBHelper.getAllCards(context, DBHelper.TYPE_UNKNOWN, DBHelper.QUALITY_UNKNOWN);
        assertEquals(14, cards.size());
        assertEquals("Swordsman", cards.get(0).getName());
        // Card 1 stays listed with a null property, while card 2 still parses.
        assertNull(cards.get(0).getProperty());
        assertEquals(3, cards.get(1).getProperty().getFixed().size());
    }

    @Test
    public void groupIdsThatMatchNoCardAreSkipped() {
        change("delete from groups");
        // The card ids are a comma list: 999 matches no card and "x" is not a number, so both are
        // skipped and the rest keep their order.
        change("insert into groups values (?, ?, ?)", "Short", "Two cards", "1,999,x,2");
        List<CardGroup> groups = DBHelper.getCardGroups(context);
        assertEquals(1, groups.size());
        assertEquals(List.of("Swordsman", "Bowmen"), names(groups.get(0).getCards()));
    }
}
