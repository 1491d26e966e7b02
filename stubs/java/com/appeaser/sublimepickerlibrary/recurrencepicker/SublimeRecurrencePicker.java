// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the repeat choices a picked date can carry.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}
