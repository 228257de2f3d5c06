package com.melvito.clashroyaldb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvito.clashroyaldb.model.Card;

/**
 * Hosts CardDetailFragment for the card passed under the "card" extra.
 */
public class CardDetailActivity extends AppCompatActivity {

    /**
     * The card travels serialized under "card", so every field it holds, its property included,
     * must be serializable or starting the activity fails.
     */
    public static void open(Context context, Card card) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("card", card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Read back by the same "card" key that open writes; an intent without it yields a
            // null card.
            Card card = (Card) getIntent().getSerializableExtra("card");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CardDetailFragment.newInstance(card))
                    .commit();
        }
    }
}
