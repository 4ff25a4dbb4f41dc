// Stand-in for Glide's entry point (Glide.with): b(context) gives the request manager.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    public static RequestManager b(Context context) {
        return new RequestManager();
    }
}
