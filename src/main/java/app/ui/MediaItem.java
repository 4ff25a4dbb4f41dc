package app.ui;

/** A movie or series (or a home-row channel): stream id, name, icon URL and category id. */
public class MediaItem {
    public final String id;
    public final String name;
    public final String icon;
    public final String categoryId;

    public MediaItem(String id, String name, String icon, String categoryId) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.categoryId = categoryId;
    }
}
