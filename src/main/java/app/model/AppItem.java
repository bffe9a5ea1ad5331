/*
 * Holds one more-apps row as a title, an icon link and a package name, set once by the constructor
 * and only read back through the getters.
 */
package app.model;

/**
 * One row of the more-apps list.
 */
public class AppItem {

    private String title;
    private String iconUrl;
    private String packageName;

    public AppItem(String title, String iconUrl, String packageName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
