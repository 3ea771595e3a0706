// Stand-in for the Facebook Audience Network SDK, which is not served here: a banner that stays
// empty, since every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad ever fills, so the banner takes no height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        config.load(this);
    }
}
