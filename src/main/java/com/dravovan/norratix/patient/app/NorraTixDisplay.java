/*
 * Declares the three screens a display can show: welcome, login and register.
 */
package com.dravovan.norratix.patient.app;

/**
 * 显示的接口
 *
 */
public interface NorraTixDisplay {

    void showWelcome();

    void showLogin();

    void showRegister();

}
