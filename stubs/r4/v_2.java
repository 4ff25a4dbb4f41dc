// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package r4;

public class v_2 {
}
