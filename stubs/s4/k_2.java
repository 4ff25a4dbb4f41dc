// Stand-in for a shrunk media-library internal; only compiles the merged branches that use it.
package s4;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class k_2 {
    public SurfaceTexture o;
    public Surface p;
    public CopyOnWriteArrayList i = new CopyOnWriteArrayList();
}
