// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package s3;

public class m0_2 {
    public v2.s_2 G;
    public Object z;
    public long H;
    public boolean N, I, D;
    public int J;
    public q_2 o;

    public void n() {
    }
}
