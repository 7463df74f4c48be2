package com.dravovan.norratix.patient.ui.view.swipemenu;

/**
 * create menu ,called when menu show.
 */
public interface SwipeMenuCreator {

    /**
     * Implementations add items to the given menu before it is shown.
     */
    void create(SwipeMenu menu);

}
