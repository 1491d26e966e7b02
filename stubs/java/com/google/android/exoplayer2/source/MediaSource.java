// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): the media a player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();

    /** User-Agent for HTTP(S) media. */
    String getUserAgent();
}
