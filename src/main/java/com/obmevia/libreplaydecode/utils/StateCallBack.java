/*
 * Single-method listener that reports connection state changes as a boolean flag.
 */
package com.obmevia.libreplaydecode.utils;

public interface StateCallBack {

    void onConnected(boolean isConnected);
}
