// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q4;

public class t_2 {
    public Object f() {
        return null;
    }
}
