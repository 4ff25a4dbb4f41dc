package app.ui;

/** The player's name for TextItem. */
public class NamedItem extends TextItem {
    public NamedItem(String id, String name) {
        super(id, name);
    }
}
