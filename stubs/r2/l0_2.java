// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package r2;

import java.util.concurrent.ExecutorService;

public class l0_2 {
    public static Object g0 = new Object();
    public static int i0;
    public static ExecutorService h0;
}
