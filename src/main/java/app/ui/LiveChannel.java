package app.ui;

/** One live channel: stream id, name, icon URL and category id. */
public class LiveChannel {
    public final String streamId;
    public final String name;
    public final String icon;
    public final String categoryId;

    public LiveChannel(String streamId, String name, String icon, String categoryId) {
        this.streamId = streamId;
        this.name = name;
        this.icon = icon;
        this.categoryId = categoryId;
    }
}
