// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): the default track selector. With
// one audio track per file there is nothing to choose.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
