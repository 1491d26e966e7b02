// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): chooses which tracks play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
