/* Stand-in for the AdMob SDK's native ad icon image (not served by any registry): holds its drawable. */
package ads.util;

import android.graphics.drawable.Drawable;

public class AdIcon {
    public final Drawable drawable;

    public AdIcon(Drawable drawable) {
        this.drawable = drawable;
    }
}
