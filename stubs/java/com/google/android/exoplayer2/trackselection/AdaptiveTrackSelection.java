// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): bandwidth-adaptive track choice.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        /**
         * Ignores the meter, which ExoPlayer keeps.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
