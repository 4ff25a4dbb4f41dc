// Stand-in for Glide's RequestBuilder: into(view) downloads the URL on a worker thread, decodes it and
// shows it on the main looper; a null/empty URL or a failed load leaves the view as it is.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder extends BaseRequestOptions {
    // Last URL asked for each view, so a recycled row never shows an older, slower image.
    private static final Map<ImageView, String> TARGETS = Collections.synchronizedMap(new WeakHashMap<>());
    public final String url;

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder d(t1.k_2 strategy) {
        return this;
    }

    public RequestBuilder j() {
        return this;
    }

    public RequestBuilder e() {
        return this;
    }

    public void into(ImageView view) {
        TARGETS.put(view, String.valueOf(url));
        if (url == null || url.isEmpty()) return;
        Bitmap cached = Glide.CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) return;
                    Glide.CACHE.put(url, bitmap);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (url.equals(TARGETS.get(view))) view.setImageBitmap(bitmap);
                    });
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
