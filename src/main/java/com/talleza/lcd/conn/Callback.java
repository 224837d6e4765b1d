/*
 * Base adapter for ICallback. Handlers do nothing by default except onFailure, which logs, and
 * sendMessage routes ids 1, 2 and 3 to onSend, onFailure and onSuccess.
 */
package com.talleza.lcd.conn;

import com.talleza.lcd.utils.LogUtil;

public abstract class Callback implements ICallback {
    @Override
    public void onFailure(Exception e) {
        LogUtil.e("错误提示:"+e);
    }
    @Override
    public void onSuccess(byte[] data) {
        
    }
    @Override
    public void onSend(byte[] data) {

    }

    @Override
    public void sendMessage(int msgId, Object obj) {
        // Any other id is ignored. obj must match the type for its id or the cast throws.
        switch (msgId) {
            case 1:
                onSend((byte[])obj);
                break;
            case 2:
                onFailure((Exception)obj);
                break;
            case 3:
                onSuccess((byte[])obj);
                break;
        }
    }
}
