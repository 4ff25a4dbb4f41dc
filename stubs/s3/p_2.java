// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package s3;

public class p_2 {
}
