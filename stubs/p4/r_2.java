// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p4;

public class r_2 {
    public void a(Object value) {
    }
}
