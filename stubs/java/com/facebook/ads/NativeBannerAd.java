// Stand-in for Facebook Audience Network, which no registry serves: a native banner that never
// fills and reports an error to its listener.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError());
    }
}
