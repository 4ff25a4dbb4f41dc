// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package q2;

public class a_2 {
}
