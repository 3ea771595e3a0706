// Stand-in for the Facebook Audience Network SDK, which is not served here: a banner height.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
