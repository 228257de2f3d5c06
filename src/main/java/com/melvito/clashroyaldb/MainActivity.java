/*
 * Sets up the launcher screen as a ViewPager whose adapter builds one fragment per tab: the card
 * grid, the deck group list and the deck emulator. The page count and the titles both come from
 * one array of string resources. A tab added to that array also needs a case in getItem, or it
 * falls through to the emulator fragment.
 */
package com.melvito.clashroyaldb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: the cards grid, the deck groups and the deck emulator as swipeable tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet. The class is inner, not static, so getPageTitle can call the activity's
     * getString.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * String resource ids of the tab titles in tab order; their count is the page count.
         */
        private final int[] titles = {R.string.tab_cards, R.string.tab_decks, R.string.tab_emulator};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CardGridFragment();
                case 1:
                    return new CardGroupListFragment();
                default:
                    // Position 2 and every other position give the emulator.
                    return new CardGroupEmulateFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
