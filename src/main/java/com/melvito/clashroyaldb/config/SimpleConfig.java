/*
 * Stores emulation settings in the app's default SharedPreferences: a name, a level, and a card
 * level and card id for each position. Each getter reads one key. Each setter opens a fresh
 * editor, writes one key and calls apply, which updates the in-memory values at once and writes to
 * disk in the background. Keys for each position are built by appending the int to a prefix, so
 * different positions never share a key.
 */
package com.melvito.clashroyaldb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SimpleConfig {
    private static final String EMULATE_NAME = "emulate_name";
    private static final String EMULATE_LEVEL = "emulate_level";
    /**
     * The prefix is joined with pos, so pos 3 gives the key "emulate_card_level_3" and pos -1
     * gives "emulate_card_level_-1".
     */
    private static final String EMULATE_CARD_LEVEL_ = "emulate_card_level_";
    private static final String EMULATE_CARD_ID_ = "emulate_card_id_";

    private static SharedPreferences getSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getSharedPrefEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
    
    public static String getEmulateName(Context context) {
        return getSharedPref(context).getString(EMULATE_NAME, "");
    }

    public static void setEmulateName(Context context, String value) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPrefEditor(context);
        sharedPrefEditor.putString(EMULATE_NAME, value);
        sharedPrefEditor.apply();
    }

    public static String getEmulateLevel(Context context) {
        return getSharedPref(context).getString(EMULATE_LEVEL, "");
    }

    public static void setEmulateLevel(Context context, String value) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPrefEditor(context);
        sharedPrefEditor.putString(EMULATE_LEVEL, value);
        sharedPrefEditor.apply();
    }

    public static String getEmulateCardLevel(Context context, int pos) {
        return getSharedPref(context).getString(EMULATE_CARD_LEVEL_ + pos, "");
    }

    public static void setEmulateCardLevel(Context context, int pos, String value) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPrefEditor(context);
        sharedPrefEditor.putString(EMULATE_CARD_LEVEL_ + pos, value);
        sharedPrefEditor.apply();
    }

    public static int getEmulateCardId(Context context, int pos) {
        // A position that was never written returns -1. Card levels are stored as Strings and card
        // ids as ints, so reading a key with the other type's getter throws ClassCastException.
        return getSharedPref(context).getInt(EMULATE_CARD_ID_ + pos, -1);
    }

    public static void setEmulateCardId(Context context, int pos, int value) {
        SharedPreferences.Editor sharedPrefEditor = getSharedPrefEditor(context);
        sharedPrefEditor.putInt(EMULATE_CARD_ID_ + pos, value);
        sharedPrefEditor.apply();
    }
}
