// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class o_2 {
    public void e(long startUs, x5.g0_2 tracks) {
    }
}
