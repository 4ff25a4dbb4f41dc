// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class k2_2 {
    public k2_2(int kind) {
    }
}
