/*
 * Mutable record of one stream with its category, a timestamp and a sort position.
 */
package app.ui;

public final class StreamRecord {
    public String streamId;
    public String streamName;
    public String streamIcon;
    public String type;
    public String categoryId;
    public String categoryLabel;
    public long timestamp;
    public int sortOrder;
}
