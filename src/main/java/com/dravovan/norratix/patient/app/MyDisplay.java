/*
 * Implements NorraTixDisplay with an ignored activity argument and three show methods whose bodies
 * are empty.
 */
package com.dravovan.norratix.patient.app;

import android.support.v4.app.FragmentActivity;

public class MyDisplay implements NorraTixDisplay {

	public MyDisplay(FragmentActivity activity) {

	}

	@Override
	public void showWelcome() {

	}

	@Override
	public void showLogin() {

	}

	@Override
	public void showRegister() {

	}

}
