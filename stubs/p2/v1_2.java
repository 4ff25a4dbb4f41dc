// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class v1_2 {
    public q2_2 a;
    public s3.y_2 b;
    public long d, r;
}
