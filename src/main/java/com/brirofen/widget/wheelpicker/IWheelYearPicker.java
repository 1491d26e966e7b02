package com.brirofen.widget.wheelpicker;

/**
 * Interface for year wheel picker.
 */
public interface IWheelYearPicker {

    /**
     * Return current year.
     *
     * @return Year.
     */
    public int getCurrentYear();

    /**
     * Return selected year.
     *
     * @return Year.
     */
    public int getSelectedYear();

    /**
     * Return start year.
     *
     * @return Year.
     */
    public int getYearStart();

    /**
     * Return end year.
     *
     * @return Year.
     */
    public int getYearEnd();

    /**
     * Set selected year.
     *
     * @param year Year.
     */
    public void setSelectedYear(int year);

    /**
     * Set start year.
     *
     * @param start Start year.
     */
    public void setYearStart(int start);

    /**
     * Set end year.
     *
     * @param end End Year.
     */
    public void setYearEnd(int end);

    /**
     * Set range of year, from start to end.
     *
     * @param start Start year
     * @param end   End year
     */
    public void setYearFrame(int start, int end);
}
