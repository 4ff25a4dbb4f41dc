// Stand-in for RecyclerView.ViewHolder (shrunk name): holds one row's view.
package i1;

import android.view.View;

public class y0_2 {
    public final View a;

    public y0_2(View view) {
        a = view;
    }
}
