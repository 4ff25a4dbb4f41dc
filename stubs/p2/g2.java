// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class g2 extends q2_2 {
    public q2_2[] p;
}
