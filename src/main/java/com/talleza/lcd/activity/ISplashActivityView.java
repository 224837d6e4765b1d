/*
 * Splash-screen view contract that adds nothing beyond IBaseView's members.
 */
package com.talleza.lcd.activity;

public interface ISplashActivityView extends IBaseView {
}
