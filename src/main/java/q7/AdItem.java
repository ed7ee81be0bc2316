package q7;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A promoted app of the "more apps" lists: its name, its store package and the address of its icon.
 */
public class AdItem {
    public String title;
    public String packageName;
    public String iconUrl;

    public AdItem(String title, String packageName, String iconUrl) {
        this.title = title;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    /**
     * Adds the apps of a promoted-apps answer ({"data":[{"app_name","package_name","icon"}]}) to the
     * list. Any JSON error ends parsing; apps added before it stay in the list.
     */
    public static void addAll(Object response, List<AdItem> apps) {
        String responseString = (String) response;
        try {
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                apps.add(new AdItem(data.getString("app_name"), data.getString("package_name"), data.getString("icon")));
            }
        } catch (Exception e) {
        }
    }
}
