// Stand-in for the AliRTC call SDK's remote-side notifications (com.alivc.rtc.AliRtcEngineNotify):
// each does nothing unless overridden. The stand-in has no remote side, so it sends none of them.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    public void onUserVideoMuted(String uid, boolean isMute) {
    }

    public void onUserAudioMuted(String uid, boolean isMute) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }
}
