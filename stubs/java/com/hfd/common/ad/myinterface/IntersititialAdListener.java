// Stand-in for the maker's ad helper (com.hfd.common.ad): interstitial ad events.
package com.hfd.common.ad.myinterface;

import com.anythink.core.api.AdError;

public interface IntersititialAdListener {
    void adLoadFail(AdError adError);

    void adLoaded();

    void adClose();
}
