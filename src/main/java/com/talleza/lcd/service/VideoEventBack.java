/*
 * Callback interface that reports one visibility flag to its implementer.
 */
package com.talleza.lcd.service;

public interface VideoEventBack {
    void eventBack(boolean isVisible);
}
