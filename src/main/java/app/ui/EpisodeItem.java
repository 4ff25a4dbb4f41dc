package app.ui;

/** One episode of a series: its stream id, title and file extension. */
public class EpisodeItem {
    public final String id;
    public final String name;
    public final String extension;

    public EpisodeItem(String id, String name, String extension) {
        this.id = id;
        this.name = name;
        this.extension = extension;
    }
}
