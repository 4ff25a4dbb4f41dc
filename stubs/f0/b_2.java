// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package f0;

import android.graphics.Typeface;

public class b_2 {
    public void i(Typeface typeface) {
    }
}
