/*
 * Lazily created process-wide singleton that wraps an optional vendor earback controller and
 * forwards volume, enable, init, destroy and support queries to it. With controller null,
 * setVolume and enableEarback return -1, isSupported returns false, and init and destroy do
 * nothing. Each forwarding method catches exceptions from the controller and logs them rather than
 * letting them propagate.
 */
package org.webrtc.ali.voiceengine.earback;

import android.content.Context;
import android.os.Build;

import org.webrtc.utils.AlivcLog;

public class HardwareEarbackManager {
    /**
     * Shared by every caller; only the Context passed to the first getInstance call reaches the
     * constructor.
     */
    private static HardwareEarbackManager instance;
    private HardwareEarbackController controller = null;

    private HardwareEarbackManager(Context context) {
        // Trimmed and lowercased so the contains checks match regardless of case or padding, e.g.
        // "HONOR " becomes "honor".
        String manufacturer = Build.BRAND.trim().toLowerCase();
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, brand: " + manufacturer);

        // No vendor controller is created for any brand, so controller stays null
        if (manufacturer.contains("vivo")) {
        } else if (manufacturer.contains("oppo")) {
        } else if (manufacturer.contains("xiaomi")) {
        } else if (manufacturer.contains("huawei")) {
        } else if (manufacturer.contains("honor")) {
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from each building one; later Context
     * arguments are ignored.
     */
    public static HardwareEarbackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HardwareEarbackManager.class) {
                if (instance == null) {
                    instance = new HardwareEarbackManager(context);
                }
            }
        }
        return instance;
    }

    public int setVolume(int volume) {
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, setHardwareEarbackVolume");
        try {
            if (controller != null) {
                return controller.setEarbackVolume(volume);
            }
        } catch (Exception e) {
            AlivcLog.e("HardwareEarbackManager", "HardwareEarbackManager, setHardwareEarbackVolume error: " + e.getMessage());
        }
        // -1 covers both a missing controller and a thrown exception, so callers cannot tell the
        // two apart.
        return -1;
    }

    public int enableEarback(boolean enabled) {
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, enableHardwareEarback");
        try {
            if (controller != null) {
                return controller.enableEarback(enabled);
            }
        } catch (Exception e) {
            AlivcLog.e("HardwareEarbackManager", "HardwareEarbackManager, enableHardwareEarback error: " + e.getMessage());
        }
        return -1;
    }

    public void destroy() {
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, destroy");
        try {
            if (controller != null) {
                controller.destroy();
            }
        } catch (Exception e) {
            AlivcLog.e("HardwareEarbackManager", "HardwareEarbackManager, destroy error: " + e.getMessage());
        }
    }

    public void init() {
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, init ");
        try {
            if (controller != null) {
                controller.init();
            }
        } catch (Exception e) {
            AlivcLog.e("HardwareEarbackManager", "HardwareEarbackManager, init error: " + e.getMessage());
        }
    }

    public boolean isSupported() {
        AlivcLog.i("HardwareEarbackManager", "HardwareEarbackManager, isHardwareEarbackSupported");
        try {
            if (controller != null) {
                return controller.isEarbackSupported();
            }
        } catch (Exception e) {
            AlivcLog.e("HardwareEarbackManager", "HardwareEarbackManager, isHardwareEarbackSupported error: " + e.getMessage());
        }
        // false likewise covers both a missing controller and a failed query.
        return false;
    }
}
