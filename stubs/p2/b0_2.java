// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class b0_2 {
    public b0_2(r4.v_2 size) {
    }
}
