// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

public class d0_2 {
    public void a(Object item) {
    }

    public t0_2 f() {
        return new t0_2();
    }
}
