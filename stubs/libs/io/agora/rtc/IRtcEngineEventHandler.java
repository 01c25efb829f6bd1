/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk; native device SDK, not served): the events
 * an engine reports. The stand-in engine calls them on the main looper.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserEnableLocalVideo(int uid, boolean enabled) {
    }

    /** A peer muted (true) or unmuted its microphone. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /** reason 0: the user left on purpose; 1: the user dropped. */
    public void onUserOffline(int uid, int reason) {
    }

    /** routing 1: earpiece; 3: speakerphone. */
    public void onAudioRouteChanged(int routing) {
    }
}
