// Stand-in for RecyclerView's adapter data observable (shrunk name): tells the showing lists to rebind.
package i1;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class a0_2 {
    public final ArrayList<RecyclerView> lists = new ArrayList<>();

    /** The whole data set changed. */
    public void a() {
        for (RecyclerView list : new ArrayList<>(lists)) list.rebind();
    }

    /** One item was removed. */
    public void e(int position) {
        a();
    }

    /** A range of items changed. */
    public void c(int start, int count) {
        a();
    }
}
