/*
 * Lets a host be told which BackHandledFragment is currently selected.
 */
package com.dravovan.norratix.patient.ui.fragment.base;

public interface BackHandledInterface {

	public abstract void setSelectedFragment(BackHandledFragment backHandledFragment);
}
