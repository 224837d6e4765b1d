/*
 * Support fragment base that caches getContext() and getActivity() in onCreate, so both fields are
 * null until then and keep their values afterward.
 */
package com.talleza.lcd.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
    }
}
