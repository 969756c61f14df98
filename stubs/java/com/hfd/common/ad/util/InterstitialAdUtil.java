// Stand-in for the maker's ad helper (com.hfd.common.ad): interstitial ads; there is never an ad to show.
package com.hfd.common.ad.util;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.hfd.common.ad.myinterface.IntersititialAdListener;

public class InterstitialAdUtil {
    private static final InterstitialAdUtil instance = new InterstitialAdUtil();

    public static InterstitialAdUtil getInstance() {
        return instance;
    }

    public void loadAd(Activity activity, String placement, IntersititialAdListener listener) {
        listener.adLoadFail(new AdError());
    }

    public void showAd() {
    }
}
