// Stand-in for ExoPlayer's CueGroup: a listener argument the app never reads.
package text;

public class CueBundle {
}
