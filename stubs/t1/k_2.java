// Stand-in for Glide's DiskCacheStrategy (this loader keeps a memory cache only).
package t1;

public class k_2 {
    public static k_2 b = new k_2();
}
