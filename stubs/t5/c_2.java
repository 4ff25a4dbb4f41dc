// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package t5;

public class c_2 {
    public boolean t() {
        return false;
    }

    public void s(boolean visible) {
    }
}
