// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class e0_2 {
    public q2_2 b;
}
