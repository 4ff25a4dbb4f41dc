// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

public class y0_2 {
    public static y0_2 o = new y0_2();

    public k0_2 keySet() {
        return new k0_2();
    }
}
