// Stand-in for the AliRTC call SDK's engine (com.alivc.rtc.AliRtcEngine): no media and no server.
// joinChannel succeeds and reports onJoinChannelResult(0, channel, user, 0); leaveChannel, while
// in a channel, reports onLeaveChannelResult(0, stats). Both events are posted to the main
// thread. The state getters return what the calls set: in call between join and leave, streams
// published as publishLocal*Stream set them, camera on while in call with local video enabled,
// camera direction 0 (front) toggled by switchCamera, speaker always on. Commands return 0.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public abstract class AliRtcEngine {
    private static AliRtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile AliRtcEngineEventListener eventListener;
    private boolean inCall;
    private boolean audioPublished;
    private boolean videoPublished;
    private boolean localVideoEnabled = true;
    private int cameraDirection;

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine() {
            };
        }
        return instance;
    }

    /** Accepted and not used. */
    public static void setH5CompatibleMode(int mode) {
    }

    public SurfaceView createRenderSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    /** Accepted; the stand-in has no remote side, so it sends no notifications. */
    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    public int setChannelProfile(AliRTCSdkChannelProfile profile) {
        return 0;
    }

    public int setClientRole(AliRTCSdkClientRole role) {
        return 0;
    }

    public int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) {
        return 0;
    }

    public int setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        return 0;
    }

    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        return 0;
    }

    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        return 0;
    }

    public synchronized int joinChannel(final AliRtcAuthInfo authInfo, String userName) {
        inCall = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener l = eventListener;
                if (l != null) {
                    l.onJoinChannelResult(0, authInfo.channelId, authInfo.userId, 0);
                }
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (!inCall) {
            return 0;
        }
        inCall = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener l = eventListener;
                if (l != null) {
                    l.onLeaveChannelResult(0, new AliRtcStats());
                }
            }
        });
        return 0;
    }

    public synchronized int publishLocalAudioStream(boolean enable) {
        audioPublished = enable;
        return 0;
    }

    public synchronized int publishLocalVideoStream(boolean enable) {
        videoPublished = enable;
        return 0;
    }

    public int setDefaultSubscribeAllRemoteAudioStreams(boolean subscribe) {
        return 0;
    }

    public int setDefaultSubscribeAllRemoteVideoStreams(boolean subscribe) {
        return 0;
    }

    public synchronized int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public int setAudioOnlyMode(boolean audioOnly) {
        return 0;
    }

    /** Toggles the camera direction between 0 (front) and 1 (back). */
    public synchronized int switchCamera() {
        cameraDirection = 1 - cameraDirection;
        return 0;
    }

    public synchronized boolean isCameraOn() {
        return inCall && localVideoEnabled;
    }

    public synchronized boolean isInCall() {
        return inCall;
    }

    public boolean isSpeakerOn() {
        return true;
    }

    public synchronized boolean isLocalAudioStreamPublished() {
        return audioPublished;
    }

    public synchronized boolean isLocalVideoStreamPublished() {
        return videoPublished;
    }

    /** 0 front, 1 back. */
    public synchronized int getCurrentCameraDirection() {
        return cameraDirection;
    }

    /** Ends the engine without events; getInstance then makes a new one. */
    public void destroy() {
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            inCall = false;
        }
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkInteractiveLive
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive
    }

    public enum AliRtcAudioProfile {
        AliRtcEngineStereoHighQualityMode
    }

    public enum AliRtcAudioScenario {
        AliRtcSceneMusicMode
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo,
        AliRtcVideoTrackCamera
    }

    public enum AliRtcAudioTrack {
    }

    public enum AliRtcConnectionStatus {
        AliRtcConnectionStatusInit,
        AliRtcConnectionStatusConnecting,
        AliRtcConnectionStatusConnected,
        AliRtcConnectionStatusDisconnected,
        AliRtcConnectionStatusReconnecting,
        AliRtcConnectionStatusFailed
    }

    public enum AliRtcConnectionStatusChangeReason {
    }

    public enum AliRtcVideoEncoderOrientationMode {
        AliRtcVideoEncoderOrientationModeFixedLandscape
    }

    public enum AliRtcEngineLocalDeviceType {
    }

    public enum AliRtcEngineLocalDeviceExceptionType {
    }

    public enum AliRtcPublishState {
    }

    public enum AliRtcSubscribeState {
    }

    public enum AliRtcUserOfflineReason {
    }

    /** Call statistics; the stand-in has none to give. */
    public static class AliRtcStats {
    }

    public static class AliRtcVideoCanvas {
        public SurfaceView view;
    }

    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoEncoderOrientationMode orientationMode;
    }
}
