/*
 * Supplies the fragment for each page of a view pager, creating a new instance by position, while
 * the page count is the number passed to the constructor. FragmentStatePagerAdapter calls getItem
 * only when a page needs a fresh fragment, and it may destroy pages that are off screen and save
 * their state.
 */
package com.prinero.android.newsntv.adapters.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prinero.android.newsntv.frags.business.HomeFragmentPakBiz;
import com.prinero.android.newsntv.frags.foods.RecipesFragment;
import com.prinero.android.newsntv.frags.islam.HomeFragmentIslam;
import com.prinero.android.newsntv.frags.names.HomeFragmentMuslimName;
import com.prinero.android.newsntv.frags.news.Home_fragment;
import com.prinero.android.newsntv.frags.news.LiveCricketFragment;
import com.prinero.android.newsntv.frags.news.LiveTvFragment;
import com.prinero.android.newsntv.frags.women.WomenFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 and 1 both give a Home_fragment. Positions 0 through 8 each map to a
        // fragment class, and any other position returns null.
        switch (position) {
            case 0:
                return new Home_fragment();
            case 1:
                return new Home_fragment();
            case 2:
                return new HomeFragmentPakBiz();
            case 3:
                return new HomeFragmentIslam();
            case 4:
                return new LiveCricketFragment();
            case 5:
                return new LiveTvFragment();
            case 6:
                return new WomenFragment();
            case 7:
                return new RecipesFragment();
            case 8:
                return new HomeFragmentMuslimName();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Not checked against the switch; with a count of 9, every position has a fragment.
        return mNumOfTabs;
    }
}
