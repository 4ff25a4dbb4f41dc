// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class e0_2 {
    public static Object a(String body) {
        return null;
    }
}
