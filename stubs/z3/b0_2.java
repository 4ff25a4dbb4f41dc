// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

import android.net.Uri;

public class b0_2 {
    public static x5.t0_2 a(Uri uri, String header) {
        return new x5.t0_2();
    }
}
