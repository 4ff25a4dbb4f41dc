// Stand-in for a shrunk androidx view-compat helper; x(view) drops the focus outline a view was given.
package a2;

import android.view.View;

public class i0_2 {
    public static void x(View view) {
        view.setForeground(null);
    }
}
