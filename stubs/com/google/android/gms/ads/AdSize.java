/* Stand-in for the AdMob SDK's AdSize (not served by any registry): the banner sizes the app asks for. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
