// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q4;

public class e0_2 {
    public static int a;

    public static long K(long ms) {
        return ms * 1000;
    }
}
