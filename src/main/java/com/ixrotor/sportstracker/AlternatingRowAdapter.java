/*
 * Binds list rows through SimpleAdapter, then paints each row with one of two greys in turn so
 * that neighbouring rows differ.
 */
package com.ixrotor.sportstracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;

public class AlternatingRowAdapter extends SimpleAdapter {
    private int[] rowColors;

    public AlternatingRowAdapter(Context context, ArrayList dataList, int itemResId, String[] fromCols, int[] toViewIds) {
        super(context, dataList, itemResId, fromCols, toViewIds);
        rowColors = new int[] {0xFFE8E8E8, 0xFFE0E0E0};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Let the adapter handle setting up the row views
        View v = super.getView(position, convertView, parent);
        // Even positions get the first colour and odd positions the second: position 5 gives 5 % 2
        // = 1. The colour is set on every call because a recycled convertView keeps its old
        // background.
        int colorPos = position % rowColors.length;
        v.setBackgroundColor(rowColors[colorPos]);
        return v;
    }
}
