// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class o2_2 {
    public long m;
}
