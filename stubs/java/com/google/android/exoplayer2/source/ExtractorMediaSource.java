// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): one media file or stream (mp3,
// m4a, wav, ...) at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Only stores the URI and User-Agent; ExoPlayer's source loads and extracts media through the
 * factory.
 */
public final class ExtractorMediaSource implements MediaSource {

    private final Uri mUri;
    private final String mUserAgent;

    private ExtractorMediaSource(Uri uri, String userAgent) {
        mUri = uri;
        mUserAgent = userAgent;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }

    public static final class Factory {

        private final DataSource.Factory mDataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            mDataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, mDataSourceFactory.getUserAgent());
        }
    }
}
