// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package a4;

public class g_2 {
}
