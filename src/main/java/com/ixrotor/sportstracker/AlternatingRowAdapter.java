package com.ixrotor.sportstracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;

/**
 * Shades list rows alternately, with even positions taking the first color.
 */
public class AlternatingRowAdapter extends SimpleAdapter {
    private int[] rowColors;

    public AlternatingRowAdapter(Context context, ArrayList dataList, int itemResId, String[] fromCols, int[] toViewIds) {
        super(context, dataList, itemResId, fromCols, toViewIds);
        // Row colors: #FFE8E8E8 and #FFE0E0E0
        rowColors = new int[] {-1513240, -2039584};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Let the adapter handle setting up the row views
        View v = super.getView(position, convertView, parent);
        // Rows are recycled, so the background is set on every call and a reused view never keeps
        // its old color.
        int colorPos = position % rowColors.length;
        v.setBackgroundColor(rowColors[colorPos]);
        return v;
    }
}
