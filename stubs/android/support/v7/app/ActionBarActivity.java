// Stand-in for the appcompat-v7 ActionBarActivity: a support FragmentActivity whose "support" action bar is the platform one.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        // Platform bar here; appcompat returns its own ActionBar type.
        return getActionBar();
    }
}
