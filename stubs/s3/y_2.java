// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package s3;

public class y_2 {
    public Object a;

    public boolean a() {
        return false;
    }
}
