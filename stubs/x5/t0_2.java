// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

public class t0_2 extends g0_2 {
    public static t0_2 m = new t0_2();
}
