package app.ui;

import java.util.ArrayList;

/** The TV screen's name for CategoryItem: a titled row of items, with the category id it filters by. */
public class Category extends CategoryItem {
    public final String name;
    public String id = "";

    public Category(String title) {
        super(title, new ArrayList());
        this.name = title;
    }

    public Category(String id, String title) {
        this(title);
        this.id = id;
    }
}
