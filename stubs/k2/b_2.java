// Stand-in for Glide's empty signature key.
package k2;

public class b_2 implements d {
    public static b_2 j = new b_2();
}
