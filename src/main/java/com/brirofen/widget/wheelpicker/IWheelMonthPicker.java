package com.brirofen.widget.wheelpicker;

/**
 * Interface for month wheel picker.
 */
public interface IWheelMonthPicker {

    /**
     * Return current month.
     *
     * @return Month.
     */
    public int getCurrentMonth();

    /**
     * Return selected month.
     *
     * @return Month.
     */
    public int getSelectedMonth();

    /**
     * Set selected month.
     *
     * @param month Month
     */
    public void setSelectedMonth(int month);

}
