package com.brirofen.widget.wheelpicker;

/**
 * Interface for day picker.
 */
public interface IWheelDayPicker {

    /**
     * Current day.
     *
     * @return Day.
     */
    public int getCurrentDay();

    /**
     * Selected year.
     *
     * @return Year.
     */
    public int getYear();

    /**
     * Selected month.
     *
     * @return month.
     */
    public int getMonth();

    /**
     * Selected day.
     *
     * @return Day.
     */
    public int getSelectedDay();

    /**
     * Set current year.
     *
     * @param year Year.
     */
    public void setYear(int year);

    /**
     * Set current month.
     *
     * @param month Month.
     */
    public void setMonth(int month);

    /**
     * Set selected day of month.
     *
     * @param day Day.
     */
    public void setSelectedDay(int day);

    /**
     * Set year and month.
     *
     * @param year  Year
     * @param month month
     */
    public void setYearAndMonth(int year, int month);

}
