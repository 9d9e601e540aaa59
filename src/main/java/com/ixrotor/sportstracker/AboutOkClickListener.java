/*
 * Click listener for an about fragment: a click on the view with id btnOk asks the fragment's
 * activity, cast to ActivityMain, to hide the about fragment, and other views are ignored.
 */
package com.ixrotor.sportstracker;

import android.view.View;

class AboutOkClickListener implements View.OnClickListener
{
    final AboutFragment fragment;
    AboutOkClickListener(AboutFragment f)
    {
        fragment = f;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnOk:
                ((ActivityMain)fragment.getActivity()).hideAboutFragment();
                break;
            default:
                break;
        }

    }
}
