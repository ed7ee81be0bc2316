/* Stand-in for the AdMob SDK's AdRequest (not served by any registry): an empty request. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
