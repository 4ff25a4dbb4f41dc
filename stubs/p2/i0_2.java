// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class i0_2 {
    public int c, e, g;
    public boolean d, f;
    public v1_2 b;
}
