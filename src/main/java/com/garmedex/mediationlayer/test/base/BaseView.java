package com.garmedex.mediationlayer.test.base;

/**
 * The base of every view a presenter drives.
 */
public interface BaseView {
}
