// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class r1_2 {
    public Object i;
}
