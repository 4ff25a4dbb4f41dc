// Stand-in for ExoPlayer's TrackSelectionParameters: a listener argument the app never reads.
package trackselection;

public class TrackSelectionState {
}
