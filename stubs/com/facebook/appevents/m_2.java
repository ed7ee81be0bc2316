/* Stand-in for the Facebook SDK's app events activation (not served by any registry): does nothing. */
package com.facebook.appevents;

import android.content.Context;

public class m_2 {
    public static void a(Context context, String applicationId) {
    }
}
