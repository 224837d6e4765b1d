/*
 * Dialog base that always displays full-screen. show() first lets Dialog create and attach its
 * window, then overrides the window's size, position, padding and flags, and calls
 * MyApplication.hideBottomUIMenu for this dialog.
 */
package com.talleza.lcd.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;

public class BaseDialog extends Dialog{
    public BaseDialog(Context context) {
        // The one-argument constructor defaults to the Dialog_Fullscreen style; the other
        // constructors leave the theme to the caller.
        super(context , R.style.Dialog_Fullscreen);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // super.show() must run first, because the attributes and decor padding changed below are
        // applied to a window that already exists. Clearing the decor padding lets the
        // match-parent size reach the screen edges.
        super.show();
        MyApplication.hideBottomUIMenu(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.y = 0;
        params.x = 0;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
    }
}
