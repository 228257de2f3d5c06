/*
 * Keeps decoded card icon bitmaps from the app's assets, keyed by card id, behind weak references,
 * so a bitmap still in use elsewhere is handed back while an unused one can be reclaimed by the
 * garbage collector. getInstance hands out one shared instance, and getCardBitmap either returns
 * the live cached bitmap or decodes the asset named by the card's icon and caches it.
 */
package com.melvito.clashroyaldb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvito.clashroyaldb.model.Card;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CardBitmapCache {
	private static CardBitmapCache instance;
	private HashMap<Integer, WeakReference<Bitmap>> cardBitmapMap;

	public CardBitmapCache() {
		cardBitmapMap = new HashMap<>();
	}

	public static CardBitmapCache getInstance() {
		if (instance == null) {
			synchronized (CardBitmapCache.class) {
				if (instance == null) {
					instance = new CardBitmapCache();
				}
			}
		}
		return instance;
	}

	public Bitmap getCardBitmap(Context context, Card card) {
		if (cardBitmapMap.containsKey(card.get_id())) {
			WeakReference<Bitmap> refBitmap = cardBitmapMap.get(card.get_id());
			Bitmap bitmap = refBitmap.get();
			// A cleared or recycled bitmap counts as a miss: its entry is dropped and the asset is
			// decoded again below.
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			} else {
				cardBitmapMap.remove(card.get_id());
			}
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(card.getIcon());
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (bitmap != null) {
				cardBitmapMap.put(card.get_id(), new WeakReference<>(bitmap));
			}
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
