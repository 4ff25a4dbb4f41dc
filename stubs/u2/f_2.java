// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package u2;

public class f_2 {
    public g_2 e;
    public boolean d;
    public Object b, c;
}
