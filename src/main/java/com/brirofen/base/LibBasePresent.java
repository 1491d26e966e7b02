/*
 * Lets a presenter take activity results and report whether it accepted them.
 */
package com.brirofen.base;

import android.content.Intent;

public interface LibBasePresent {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
