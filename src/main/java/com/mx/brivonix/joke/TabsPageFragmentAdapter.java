/*
 * Feeds the joke tabs to a pager from a fixed fragment list, and resets each fragment's content
 * type from its tab position whenever a page or its title is requested.
 */
package com.mx.brivonix.joke;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mx.talrolor.ListType;
import com.mx.talrolor.MxFragment;

import java.util.ArrayList;

public class TabsPageFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<MxFragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return getPageFragment(position);
    }

    public TabsPageFragmentAdapter(FragmentManager fm, ArrayList<MxFragment> frags) {
        super(fm);
        this.fragments = frags;

    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public final MxFragment getPageFragment(int position) {
        MxFragment fragment = null;
        // Positions past the end of the list fall back to the first fragment. Position 0 keeps its
        // own type, and positions 1 to 4 map to GOOD, NEW, PIC and TEXT. An empty list throws on
        // get(0).
        if (position < this.fragments.size()) {
            fragment = this.fragments.get(position);
        } else {
            fragment = this.fragments.get(0);
        }
        if (position == 1) {
            fragment.setContentType(ListType.GOOD);
        } else if (position == 2) {
            fragment.setContentType(ListType.NEW);
        } else if (position == 3) {
            fragment.setContentType(ListType.PIC);
        } else if (position == 4) {
            fragment.setContentType(ListType.TEXT);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looking up a title also reapplies the content type to that fragment.
        return getPageFragment(position).getLabel();
    }

}
