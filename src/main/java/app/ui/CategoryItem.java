/*
 * Pairs a row heading with the list of entries shown under it.
 */
package app.ui;

import java.util.ArrayList;

public class CategoryItem {
    public final String title;
    public final ArrayList items;

    public CategoryItem(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }
}
