/* Stand-in for the Facebook SDK's settings (not served by any registry): one user setting, kept in memory. */
package config;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdConfig {
    public static final UserSetting config = new UserSetting();
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void apply(UserSetting setting) {
    }

    public static void load() {
        initialized.set(true);
    }

    public static class UserSetting {
        public Boolean value;
        public long lastTimestamp;
    }
}
