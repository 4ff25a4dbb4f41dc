// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

import android.net.Uri;
import android.util.SparseArray;

public class m_2 {
    public d3.o_2 o;
    public SparseArray<z_2> n = new SparseArray<>();
    public y1.a_2 i;
    public l_2 t;
    public Uri p;
    public String s, k;
    public int v;
    public long z;
    public o_2 j;
    public Object r;
    public boolean x;
    public i_2 u;
    public q_2 q;

    public static void a(m_2 session, Throwable error) {
    }

    public void b() {
    }
}
