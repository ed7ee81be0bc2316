/* Stand-in for the AdMob SDK's MediaContent (not served by any registry): a native ad's media, nothing to play. */
package com.google.android.gms.ads;

public class MediaContent {
}
