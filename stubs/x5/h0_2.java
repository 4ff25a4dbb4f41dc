// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

public class h0_2 {
    public y0_2 l = y0_2.o;

    public g0_2 c(String key) {
        return new g0_2();
    }
}
