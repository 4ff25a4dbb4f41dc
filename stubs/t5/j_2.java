// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package t5;

public class j_2 {
    public boolean l, m;

    public void p() {
    }

    public void s(boolean visible) {
    }
}
