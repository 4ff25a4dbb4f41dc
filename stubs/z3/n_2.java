// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class n_2 {
    public x5.h0_2 a = new x5.h0_2();

    public n_2(y1.a_2 builder) {
    }

    public static String a(String name) {
        return name;
    }

    public String b(String name) {
        return null;
    }
}
