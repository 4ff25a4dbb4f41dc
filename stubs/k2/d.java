// Stand-in for Glide's Key interface (what the first commit's com.bumptech.glide.n_2 compares).
package k2;

public interface d {
}
