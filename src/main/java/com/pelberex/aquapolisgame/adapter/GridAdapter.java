/*
 * Holds rows of fragments, each added by addRow as a FragmentList. It serves the overridden a
 * methods from them: a fragment by row and column, the row count, and a row's page count.
 */
package com.pelberex.aquapolisgame.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.o;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends o {
    private final List<FragmentList> rows = new ArrayList<>();

    public GridAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addRow(Fragment... fragments) {
        rows.add(new FragmentList(this, fragments));
    }

    @Override
    public Fragment a(int row, int column) {
        // A row index outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return rows.get(row).getFragment(column);
    }

    @Override
    public int a() {
        return rows.size();
    }

    @Override
    public int a(int row) {
        return rows.get(row).getCount();
    }
}
