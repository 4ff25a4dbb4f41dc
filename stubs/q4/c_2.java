// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q4;

public class c_2 {
    public void b() {
    }
}
