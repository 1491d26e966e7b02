// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): data sources for local files,
// content URIs and HTTP(S) URLs, fetched with the given User-Agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }
}
