/*
 * Keeps activity.weight and ActivityMain.weightRatio in step with the weight field as it is
 * edited. It reads weightInput's text after each change.
 */
package com.ixrotor.sportstracker;

import android.text.Editable;
import android.text.TextWatcher;

class WeightWatcher implements TextWatcher {
    final ActivityMain activity;

    WeightWatcher(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field falls back to 70, and so does text that is no int, such as a very long
        // number.
        if (editable.length() > 0) {
            try {
                if (ActivityMain.metric) {
                    activity.weight = Integer.parseInt(activity.weightInput.getText().toString());
                } else {
                    // Non-metric input is multiplied by 0.45 and truncated to an int: 150 gives
                    // 67.5, stored as 67.
                    activity.weight = (int) (0.45F * Integer.parseInt(activity.weightInput.getText().toString()));
                }
            } catch (NumberFormatException e) {
                activity.weight = 70F;
            }
        } else {
            activity.weight = 70F;
        }
        // Runs on every path. The ratio is taken against 70, so the fallback gives 1.0 and a
        // weight of 67 gives about 0.957.
        ActivityMain.weightRatio = activity.weight / 70F;
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
