// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q4;

public class a_2 {
    public static void h(boolean check) {
    }

    public static void l(boolean check) {
    }
}
