// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class s_2 extends a2.b0_2 {
    public s_2(String message) {
        super(message);
    }
}
