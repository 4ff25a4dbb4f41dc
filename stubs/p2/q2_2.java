// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package p2;

public class q2_2 {
    public boolean p() {
        return true;
    }

    public o2_2 g(Object uid, o2_2 period) {
        return period;
    }
}
