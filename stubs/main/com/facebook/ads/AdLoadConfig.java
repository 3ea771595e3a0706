// Stand-in for the Facebook Audience Network SDK, which is not served here. There is no ad server:
// every load answers through the listener's onError with no fill, on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdLoadConfig {
    final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    void load(Ad ad) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
