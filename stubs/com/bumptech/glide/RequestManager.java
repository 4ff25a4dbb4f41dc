// Stand-in for Glide's RequestManager: n(url) starts a load request for that URL.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    public RequestManager b(Context context) {
        return this;
    }

    public RequestManager c(Context context) {
        return this;
    }

    public k_2 n(String url) {
        return new k_2(url);
    }
}
