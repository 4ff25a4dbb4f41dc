// Stand-in for Glide's Key interface (what the first commit's com.bumptech.glide.BaseRequestOptions compares).
package k2;

public interface d {
}
