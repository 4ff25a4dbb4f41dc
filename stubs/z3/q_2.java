// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package z3;

public class q_2 {
    public void b(x5.t0_2 message) {
    }
}
