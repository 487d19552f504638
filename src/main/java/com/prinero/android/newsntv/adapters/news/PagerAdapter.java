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

/**
 * Maps tab positions to fresh fragments. FragmentStatePagerAdapter may destroy pages and ask for
 * them again, so getItem builds a new instance on each call.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 and 1 both get a Home_fragment. Only positions 0 to 8 have a fragment, so
        // the tab count passed in must be at most 9.
        switch (position) {
            case 0:
                Home_fragment tab0 = new Home_fragment();
                return tab0;
            case 1:
                Home_fragment tab1 = new Home_fragment();
                return tab1;
            case 2:
                HomeFragmentPakBiz tab2 = new HomeFragmentPakBiz();
                return tab2;
            case 3:
                HomeFragmentIslam tab3 = new HomeFragmentIslam();
                return tab3;
            case 4:
                LiveCricketFragment tab4 = new LiveCricketFragment();
                return tab4;
            case 5:
                LiveTvFragment tab5 = new LiveTvFragment();
                return tab5;
            case 6:
                WomenFragment tab6 = new WomenFragment();
                return tab6;
            case 7:
                RecipesFragment tab7 = new RecipesFragment();
                return tab7;
            case 8:
                HomeFragmentMuslimName tab8 = new HomeFragmentMuslimName();
                return tab8;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the switch above.
        return mNumOfTabs;
    }
}
