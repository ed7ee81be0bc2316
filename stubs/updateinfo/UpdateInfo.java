/* Stand-in for AppUpdater's update information (not served by any registry): the latest release. */
package updateinfo;

import java.net.URL;

public class UpdateInfo {
    public String versionName;
    public Integer versionCode;
    public String releaseNotes;
    public URL url;
}
