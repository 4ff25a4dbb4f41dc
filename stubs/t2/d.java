// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package t2;

public class d {
}
