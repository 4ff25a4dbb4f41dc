// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package v2;

public class n_2 extends s_2 {
    public n_2(long durationUs) {
    }
}
