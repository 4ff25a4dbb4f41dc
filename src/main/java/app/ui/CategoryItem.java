package app.ui;

import java.util.ArrayList;

public class CategoryItem {
    public final String title;
    public final ArrayList items;

    public CategoryItem(String str, ArrayList arrayList) {
        this.title = str;
        this.items = arrayList;
    }
}
