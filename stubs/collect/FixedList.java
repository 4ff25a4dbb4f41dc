// Stand-in for Guava's ImmutableList (as shaded in ExoPlayer): an unmodifiable list.
package collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FixedList {
    private FixedList() {}

    public static <E> List<E> of(E... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
