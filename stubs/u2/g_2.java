// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package u2;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public int w;
    public Looper A;
    public List<f_2> u = new ArrayList<>();

    public Object b(Looper looper, Object dispatcher, p2.o0_2 key, boolean placeholder) {
        return null;
    }
}
