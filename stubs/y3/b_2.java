// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package y3;

import android.net.Uri;

public class b_2 {
    public boolean q;

    public void b(Uri uri) {
    }
}
