/*
 * Reads card, group, relation and tower data from an SQLite database bundled in assets.
 * openDatabase copies that database into the files directory when the recorded app version code
 * differs from the current one or the file is missing, then opens it. Every query method opens its
 * own connection, maps each row through a parse helper into model objects, and closes the cursor
 * and database before returning. JSON columns are decoded with Gson, and a value that fails to
 * parse leaves that field unset instead of ending the query.
 */
package com.melvito.clashroyaldb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvito.clashroyaldb.model.Card;
import com.melvito.clashroyaldb.model.CardGroup;
import com.melvito.clashroyaldb.model.Property;
import com.melvito.clashroyaldb.model.Tower;
import com.melvito.clashroyaldb.model.TowerProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBHelper {
	private static final String DB_NAME = "clashroyale.db";
	/**
	 * Values of the cards table's type column; TYPE_UNKNOWN tells getAllCards not to filter by
	 * type.
	 */
	public static final int TYPE_ARMY = 0;
	public static final int TYPE_BUILDING = 1;
	public static final int TYPE_MAGIC = 2;
	public static final int TYPE_UNKNOWN = -1;

	/**
	 * Values of the quality column; QUALITY_UNKNOWN tells getAllCards not to filter by quality.
	 */
	public static final int QUALITY_NORMAL = 0;
	public static final int QUALITY_RARE = 1;
	public static final int QUALITY_EPIC = 2;
	public static final int QUALITY_LEGEND = 3;
	public static final int QUALITY_UNKNOWN = -1;

	/**
	 * Values of relations.relation. A relation row links card_id1 to card_id2; getRelationCards
	 * reads rows forward from card_id1, and getAntiRestrainCards reads RELATION_RESTRAIN rows
	 * backward from card_id2.
	 */
	public static final int RELATION_GROUP = 1;
	public static final int RELATION_RESTRAIN = 2;//这张卡能够克制的卡
	public static final int RELATION_ANTI_RESTRAIN = 3;//能够克制这张卡的卡

	/**
	 * SharedPreferences key holding the app version code at the last successful copy.
	 */
	private static final String DB_VC_PREF_NAME = "db_vc";

	/**
	 * 获取数据库实例，当前存储在files目录下
	 *
	 * @param context
	 * @return
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		// Returns null when no file exists after the copy; every caller then returns an empty
		// list. Example: after an upgrade from version code 5 to 6, the stored 5 differs from 6,
		// so the asset is copied over the existing file, which FileOutputStream truncates first.
		SQLiteDatabase database = null;
		File dbFile = new File(context.getFilesDir(), DB_NAME);
		if (PackageUtil.getSelfVersionCode(context) != getLastDBVc(context) || !dbFile.exists()) {//数据库版本不同或数据库没有
			InputStream is = null;
			FileOutputStream os = null;
			try {
				is = context.getAssets().open(DB_NAME);
				os = new FileOutputStream(dbFile);
				// The asset is streamed in 4096-byte chunks; read returns -1 at the end of the
				// stream, which stops the loop.
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) > 0) {
					os.write(buffer, 0, len);
				}
				os.flush();
			} catch (IOException e) {
				e.printStackTrace();
				if (os != null) {
					// A copy cut short is no database; dropping it makes the next open copy again.
					dbFile.delete();
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The version is recorded only if a file exists after the copy.
			if (dbFile.exists()) {
				saveLastDBVc(context);
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			}
		} else {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}
		return database;
	}

	/**
	 * 获取上一个应用版本所记录的数据库版本，如果是首次拷贝，则返回0
	 *
	 * @param context
	 * @return
	 */
	private static int getLastDBVc(Context context) {
		// Defaults to 0 when nothing has been stored yet.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(DB_VC_PREF_NAME, 0);
	}

	/**
	 * 将当前应用的版本号记录到SharedPreference中
	 *
	 * @param context
	 */
	private static void saveLastDBVc(Context context) {
		// Stores the app's version code, which openDatabase compares on later calls. apply updates
		// the in-memory preferences at once and writes to disk in the background.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		int lastVersionCode = PackageUtil.getSelfVersionCode(context);
		editor.putInt(DB_VC_PREF_NAME, lastVersionCode);
		editor.apply();
	}

	/**
	 * 匹配总表中所有的卡片名称
	 *
	 * @param context
	 * @param like
	 * @return
	 */
	public static List<Card> searchCards(Context context, String like) {
		List<Card> cards = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			// The search term is wrapped in % on both sides, so it matches anywhere in the name,
			// and it is passed as a bound argument.
			Cursor cursor = database.rawQuery("select * from cards where name like ?", new String[]{"%" + like + "%"});
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						cards.add(parseCursor(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return cards;
	}

	/**
	 * 获取所有卡片
	 *
	 * @param context
	 * @param type
	 * @param quality
	 * @return
	 */
	public static List<Card> getAllCards(Context context, int type, int quality) {
		List<Card> cards = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			String sql = "select * from cards";
			List<String> conditions = new ArrayList<>();
			// TYPE_UNKNOWN or QUALITY_UNKNOWN means no filter for that column; with both, all cards
			// are returned.
			if (type != TYPE_UNKNOWN) {
				conditions.add("type=" + type);
			}
			if (quality != QUALITY_UNKNOWN) {
				conditions.add("quality=" + quality);
			}
			// Example: type 1 with quality 2 builds "select * from cards where type=1 and
			// quality=2".
			if (conditions.size() > 0) {
				sql += " where ";
				sql += TextUtils.join(" and ", conditions);
			}
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						cards.add(parseCursor(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return cards;
	}

	/**
	 * 获取所有的攻略列表
	 *
	 * @param context
	 * @return
	 */
	public static List<CardGroup> getCardGroups(Context context) {
		List<CardGroup> cardGroups = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			Cursor cursor = database.rawQuery("select * from groups", null);
			if (cursor != null) {
				try {
					//获取所有的卡片集合
					HashMap<Integer, Card> cardMap = getAllCardsMap(context);
					while (cursor.moveToNext()) {
						cardGroups.add(parseGroupCursor(cursor, cardMap));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return cardGroups;
	}

	/**
	 * 获取某一张卡能组合的卡或能够克制的卡
	 *
	 * @param context
	 * @param cardId
	 * @param relation
	 * @return
	 */
	public static List<Card> getRelationCards(Context context, int cardId, int relation) {
		List<Card> cards = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			// Follows relation rows forward: it returns the card_id2 cards of rows whose card_id1
			// is the given card and whose relation matches, for example RELATION_GROUP for cards
			// that pair with it.
			Cursor cursor = database.rawQuery("select a.* from cards a join relations b on a._id = b.card_id2 where b.card_id1=" + cardId + " and b.relation=" + relation, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						cards.add(parseCursor(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return cards;
	}

	/**
	 * 获取能够克制此卡的卡
	 *
	 * @param context
	 * @param cardId
	 * @return
	 */
	public static List<Card> getAntiRestrainCards(Context context, int cardId) {
		List<Card> cards = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			// Reads RELATION_RESTRAIN rows in reverse: it returns the card_id1 side of rows whose
			// card_id2 is this card, that is, cards recorded as restraining it.
			Cursor cursor = database.rawQuery("select a.* from cards a join relations b on a._id = b.card_id1 where b.card_id2=" + cardId + " and b.relation=" + RELATION_RESTRAIN, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						cards.add(parseCursor(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return cards;
	}

	/**
	 * 获取所有的防御塔
	 *
	 * @param context
	 * @return
	 */
	public static List<Tower> getAllTowers(Context context) {
		List<Tower> towers = new ArrayList<>();
		SQLiteDatabase database = openDatabase(context);
		if (database != null) {
			Cursor cursor = database.rawQuery("select * from towers", null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						towers.add(parseTowerCursor(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			database.close();
		}
		return towers;
	}

	/**
	 * 获取所有卡片的集合
	 *
	 * @param context
	 * @return
	 */
	private static HashMap<Integer, Card> getAllCardsMap(Context context) {
		HashMap<Integer, Card> cardMap = new HashMap<>();
		// Passing both UNKNOWN values drops the where clause, so every card is loaded. If two rows
		// share an id, the later row replaces the earlier one in the map.
		List<Card> cards = DBHelper.getAllCards(context, TYPE_UNKNOWN, QUALITY_UNKNOWN);
		for (Card card : cards) {
			cardMap.put(card.get_id(), card);
		}
		return cardMap;
	}

	/**
	 * The king and guard columns each hold TowerProperty JSON and are parsed in separate try
	 * blocks, so a bad value in one still leaves the other set.
	 */
	private static Tower parseTowerCursor(Cursor cursor) {
		Tower tower = new Tower();
		tower.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		tower.setLevel(cursor.getString(cursor.getColumnIndex("level")));
		Gson gson = new Gson();
		try {
			tower.setKing(gson.fromJson(cursor.getString(cursor.getColumnIndex("king")), TowerProperty.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tower.setGuard(gson.fromJson(cursor.getString(cursor.getColumnIndex("guard")), TowerProperty.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tower;
	}

	/**
	 * 从cursor中解析一行的卡牌推荐组合
	 *
	 * @param cursor
	 * @return
	 */
	private static CardGroup parseGroupCursor(Cursor cursor, HashMap<Integer, Card> cardMap) {
		CardGroup cardGroup = new CardGroup();
		cardGroup.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		cardGroup.setContent(cursor.getString(cursor.getColumnIndex("content")));
		// The group column holds comma-separated card ids, such as "3,7,12". An id that fails to
		// parse or is missing from cardMap is skipped, so a group can end up with fewer cards than
		// it lists. An empty or null column leaves the group's cards unset.
		String group = cursor.getString(cursor.getColumnIndex("group"));
		if (!TextUtils.isEmpty(group)) {
			String[] cardIds = group.split(",");
			if (cardIds != null) {
				List<Card> cards = new ArrayList<>();
				for (String id : cardIds) {
					try {
						int cardId = Integer.parseInt(id);
						if (cardMap.containsKey(cardId)) {
							Card card = cardMap.get(cardId);
							cards.add(card);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				cardGroup.setCards(cards);
			}
		}
		return cardGroup;
	}

	/**
	 * 从cursor中解析一个卡片对象
	 *
	 * @param cursor
	 * @return
	 */
	private static Card parseCursor(Cursor cursor) {
		// Maps one cards row, looking up each column index by name. The property column holds
		// Property JSON; if Gson throws, the card is still returned without a property.
		Card card = new Card();
		card.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		card.setName(cursor.getString(cursor.getColumnIndex("name")));
		card.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
		card.setType(cursor.getInt(cursor.getColumnIndex("type")));
		card.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
		card.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
		card.setArena(cursor.getInt(cursor.getColumnIndex("arena")));
		card.setDescription(cursor.getString(cursor.getColumnIndex("description")));

		Gson gson = new Gson();
		try {
			card.setProperty(gson.fromJson(cursor.getString(cursor.getColumnIndex("property")), Property.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return card;
	}
}
