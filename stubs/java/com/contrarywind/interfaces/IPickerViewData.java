// Stand-in for Android-PickerView (com.contrarywind): an option bean that gives its own display text.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
