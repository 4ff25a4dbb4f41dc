// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class z_2 {
    public int b;
    public n_2 c;
}
