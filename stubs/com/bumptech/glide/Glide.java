// Stand-in for Glide's shared state: one in-memory cache (url -> Bitmap); there is no disk cache,
// so clearing "the disk cache" (i.f.a().clear()) clears that same memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Glide {
    static final Map<String, Bitmap> CACHE = Collections.synchronizedMap(new HashMap<>());
    private static final Glide GLIDE = new Glide();

    public final MemoryCache k = new MemoryCache(), j = k, m = k;
    public final Engine i = new Engine();

    public static Glide get(Context context) {
        return GLIDE;
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static final class MemoryCache {
        public void e(long maxSize) {
            if (maxSize == 0) CACHE.clear();
        }

        public void q() {
            CACHE.clear();
        }

        public void a() {
            CACHE.clear();
        }
    }

    public static final class Engine {
        public final DiskCache f = new DiskCache();
    }

    public static final class DiskCache {
        public Map<String, Bitmap> a() {
            return CACHE;
        }
    }
}
