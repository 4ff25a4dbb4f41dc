// Stand-in for ExoPlayer's Metadata: a listener argument the app never reads.
package metadata;

public class MetadataBundle {
}
