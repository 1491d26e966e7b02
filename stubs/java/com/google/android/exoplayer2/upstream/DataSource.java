// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): where media bytes come from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {

        /** The User-Agent to send when the media is fetched over HTTP. */
        String getUserAgent();
    }
}
