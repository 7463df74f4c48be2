/*
 * Declares a public and an internal setter for attaching an empty-state view.
 */
package com.dravovan.norratix.patient.ui.view;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);

}
