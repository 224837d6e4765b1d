/*
 * Routes the four service calls of every ContextImpl to Host rather than to Robolectric's own
 * handling, so the app's services follow Host's lifecycle rules. bindService also hands Host the
 * ContextImpl that bound, so the connection can be dropped when that activity or service is
 * destroyed. The flags it receives are not used.
 */
package com.talleza.lcd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Hands the app's service calls to {@link Host}, which runs the services as Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {
    /** The ContextImpl: an activity's or a service's base context, or the application's. */
    @RealObject
    private Context context;

    @Implementation
    protected ComponentName startService(Intent service) {
        return Host.startService(service);
    }

    @Implementation
    protected boolean stopService(Intent name) {
        return Host.stopService(name);
    }

    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return Host.bindService(service, conn, context);
    }

    @Implementation
    protected void unbindService(ServiceConnection conn) {
        Host.unbindService(conn);
    }
}
