// Stand-in for Android-PickerView (com.bigkoo.pickerview): receives the picker, once it is closed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
