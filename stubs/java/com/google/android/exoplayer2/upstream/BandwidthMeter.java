// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): estimates the bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
