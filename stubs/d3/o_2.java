// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package d3;

import android.net.Uri;

public class o_2 {
    public int j;
    public Object k, l;

    public o_2(int status, Object headers, Object body) {
        j = status;
        k = headers;
        l = body;
    }

    public Object i(int method, String session, x5.y0_2 headers, Uri uri) {
        return null;
    }

    public void x(Object request) {
    }

    public void w() {
    }
}
