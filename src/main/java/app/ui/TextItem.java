package app.ui;

/** An (id, name) pair: a category in the category sheet, or a stream in the player's list. */
public class TextItem {
    public final String id;
    public final String name;

    public TextItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
