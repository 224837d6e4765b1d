/*
 * Declares two callbacks beyond IBaseView: closing the page and handling successful server
 * communication.
 */
package com.talleza.lcd.activity;

public interface InchView extends IBaseView {

    /**
     * 关闭页面
     */
    void Destry();

    /**
     * 服务器通信成功执行该方法
     */
    void onSucceed();
}
