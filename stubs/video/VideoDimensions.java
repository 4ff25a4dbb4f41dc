// Stand-in for ExoPlayer's VideoSize: a listener argument the app never reads.
package video;

public class VideoDimensions {
}
