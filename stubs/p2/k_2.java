// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class k_2 {
    public Object k;

    public k_2(Object headers, Object body, int kind, boolean flag) {
    }

    public void p(k_2 response) {
    }

    public void q() {
    }
}
