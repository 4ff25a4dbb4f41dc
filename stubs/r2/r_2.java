// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package r2;

public class r_2 {
    public p2.c0_2 c;
}
