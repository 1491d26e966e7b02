package com.brirofen.widget.wheelpicker;

/**
 * Interface for show debug log.
 */
public interface IDebug {

    /**
     * Set whether log dat.
     *
     * @param isVisible Debug enable.
     */
    void setDebug(boolean isVisible);

}
