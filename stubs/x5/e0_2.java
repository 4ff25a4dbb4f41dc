// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package x5;

public class e0_2 {
}
