/* Stand-in for the backend SDK's start-up (not served by any registry): does nothing. */
package startup;

import android.content.Context;

public class SetupHelper {
    public static void setup(Context context) {
    }
}
