// Stand-in for SweetSheet (com.mingle.sweetpick): how the layer behind an open sheet looks.
package com.mingle.sweetpick;

import android.view.View;

public abstract class Effect {

    public abstract void effect(View background);
}
