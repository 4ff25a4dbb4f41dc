// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class a0_2 {
    public static a0_2 c = new a0_2();
    public long a;

    public static a0_2 a(String header) {
        return new a0_2();
    }
}
