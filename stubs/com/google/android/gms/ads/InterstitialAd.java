// Stand-in for Google Mobile Ads' InterstitialAd: "loads" at once and, when shown, opens and closes at once; no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            // Closes at once; real ads close when dismissed.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
