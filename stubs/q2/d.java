// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q2;

import java.io.IOException;

public class d {
    public c_2 l;

    public a_2 N(s3.y_2 periodId) {
        return new a_2();
    }

    public void Q(a_2 time, int event, Object action) {
    }

    public void f(int window, s3.y_2 periodId, s3.p_2 load, a4.g_2 data, IOException error, boolean cancelled) {
    }
}
