// Stand-in for Glide's RequestManager: load(url) starts a load request for that URL.
package com.bumptech.glide;

public final class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
