package q7;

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
}
