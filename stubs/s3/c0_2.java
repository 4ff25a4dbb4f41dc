// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package s3;

import java.io.IOException;

public class c0_2 {
    public void f(int window, y_2 periodId, p_2 load, a4.g_2 data, IOException error, boolean cancelled) {
    }

    public void r(int window, y_2 periodId, a4.g_2 data) {
    }
}
