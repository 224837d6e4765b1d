// Stand-in for the AliRTC call SDK's vendor earback (in-ear monitoring) controller
// (org.webrtc.ali.voiceengine.earback.HardwareEarbackController): the interface
// HardwareEarbackManager calls; nothing implements it.
package org.webrtc.ali.voiceengine.earback;

public interface HardwareEarbackController {
    void init();

    void destroy();

    int enableEarback(boolean enable);

    int setEarbackVolume(int volume);

    boolean isEarbackSupported();
}
