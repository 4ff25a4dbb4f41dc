// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

import android.view.Surface;

import java.util.List;

public class f0_2 {
    public int O, P, R, p0;
    public boolean Q;
    public long q0;
    public v1_2 o0;
    public List w;
    public o2_2 v;
    public r4.v_2 m0;
    public q4.r_2 t;
    public q2.d z;

    public void f0(v1_2 info, int reason, int playReason, boolean discontinuity, int discontinuityReason, long positionMs, int index, boolean seek) {
    }

    public void Y(Surface surface) {
    }
}
