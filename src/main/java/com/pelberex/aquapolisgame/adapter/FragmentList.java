/*
 * Ordered list of fragments, filled from the constructor's varargs in argument order and read back
 * by zero-based index.
 */
package com.pelberex.aquapolisgame.adapter;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

class FragmentList {
    final GridAdapter owner;
    final List<Fragment> fragments;

    public FragmentList(GridAdapter gridPagerAdapter, Fragment... fragArray) {
        owner = gridPagerAdapter;
        fragments = new ArrayList<>();
        for (Fragment fragment : fragArray)
            addFragment(fragment);

    }

    public int getCount() {
        return fragments.size();
    }

    /**
     * The column is a zero-based list index; a value outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    Fragment getFragment(int column) {
        return fragments.get(column);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
