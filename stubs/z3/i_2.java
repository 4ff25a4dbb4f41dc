// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class i_2 {
    public int a;
}
