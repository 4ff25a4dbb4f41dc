// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

import android.os.Handler;

public class l_2 implements Runnable {
    public boolean j;
    public Handler i;

    public l_2(m_2 session) {
    }

    @Override
    public void run() {
    }
}
