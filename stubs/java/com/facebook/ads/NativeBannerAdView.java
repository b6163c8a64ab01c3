// Stand-in for Facebook Audience Network, which no registry serves: since no banner ever fills,
// a rendered one is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
