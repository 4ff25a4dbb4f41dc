// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package g;

public class q_2 {
    public void a() {
    }
}
