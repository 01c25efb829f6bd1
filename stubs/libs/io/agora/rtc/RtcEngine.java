/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk; native device SDK, not served): an engine
 * that keeps its device state (video on, local video, microphone mute, camera, speakerphone,
 * encoder settings, canvases) and joins channels held in this process. Engines created with the
 * same app id and joined to the same channel name see each other as a joined channel would: the
 * joiner gets onJoinChannelSuccess and an audio route, both sides get onUserJoined for each other
 * and onFirstRemoteVideoDecoded for a peer that sends video; enableLocalVideo is reported to peers
 * with onUserEnableLocalVideo, muteLocalAudioStream with onUserMuteAudio; leaving (or destroy) is
 * reported with onUserOffline(uid, 0). Every
 * event is posted to the receiving engine's handler on the main looper. Methods return 0 or a
 * negative error code: -2 invalid argument, -3 not ready, -7 not initialised, -17 join rejected.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Simulates channels entirely inside this process: the static ENGINES list and the CHANNELS map
 * (keyed by app id and channel name) hold the engines, and each join, leave, mute or local-video
 * change walks a channel's members and posts the matching events to each receiver's handler on the
 * main looper. No audio or video is captured, sent or rendered, and no server is contacted, unlike
 * the SDK, which joins channels over the network and delivers its callbacks on its own thread
 * rather than the main thread.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static final int AUDIO_ROUTE_EARPIECE = 1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 3;
    private static final int USER_OFFLINE_QUIT = 0;

    /** Characters a channel name may hold; 1 to 64 bytes. */
    private static final Pattern CHANNEL_NAME =
            Pattern.compile("[a-zA-Z0-9 !#$%&()+\\-:;<=.>?@\\[\\]^_{}|~,]{1,64}");

    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean destroyed;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean frontCamera = true;
    private Boolean speakerphone;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channelKey;
    private String channelName;
    private int uid;
    private long joinedAt;
    private int audioRoute = -1;
    private final Set<Integer> decodedUids = new HashSet<>();

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        RtcEngine engine = new RtcEngine(context, appId.trim(), handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Destroys the engines of this process; joined ones leave their channels first. */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            engine.leave();
            engine.destroyed = true;
        }
        ENGINES.clear();
    }

    /**
     * Returns a plain SurfaceView that nothing ever draws into, whereas the SDK renders the video
     * bound through a VideoCanvas into its renderer view.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int enableVideo() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        videoEnabled = true;
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (config == null || config.dimensions == null || config.dimensions.width <= 0
                || config.dimensions.height <= 0) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    /**
     * The canvas is only stored, so no local preview ever appears, whereas the SDK draws the
     * camera picture into the canvas view.
     */
    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        localCanvas = canvas;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /**
     * The token and optionalInfo are never read, so any token is accepted here, while the SDK
     * checks the token when the project requires one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channelName == null || !CHANNEL_NAME.matcher(channelName).matches()
                    || channelName.getBytes(StandardCharsets.UTF_8).length > 64) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channelKey != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            String key = appId + "\n" + channelName;
            List<RtcEngine> members = CHANNELS.get(key);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(key, members);
            }
            int newUid = optionalUid;
            for (RtcEngine member : members) {
                if (member.uid == newUid && newUid != 0) {
                    return ERR_JOIN_CHANNEL_REJECTED;
                }
            }
            while (newUid == 0 || uidTaken(members, newUid)) {
                newUid = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
            }
            this.channelKey = key;
            this.channelName = channelName;
            this.uid = newUid;
            this.joinedAt = System.currentTimeMillis();
            decodedUids.clear();

            final String joinedChannel = channelName;
            final int joinedUid = newUid;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(joinedChannel, joinedUid, elapsed());
                }
            });
            boolean onSpeaker = speakerphone != null ? speakerphone : videoEnabled;
            reportAudioRoute(onSpeaker ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE);
            for (RtcEngine member : members) {
                seeEachOther(this, member);
                seeEachOther(member, this);
            }
            members.add(this);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            leave();
            return 0;
        }
    }

    public int muteLocalAudioStream(final boolean muted) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (localAudioMuted == muted) {
                return 0;
            }
            localAudioMuted = muted;
            if (channelKey != null) {
                for (final RtcEngine member : CHANNELS.get(channelKey)) {
                    if (member == this) {
                        continue;
                    }
                    final int senderUid = uid;
                    member.post(new Runnable() {
                        @Override
                        public void run() {
                            member.handler.onUserMuteAudio(senderUid, muted);
                        }
                    });
                }
            }
            return 0;
        }
    }

    /**
     * Only flips a flag, since no camera is opened here, unlike the SDK, which switches the
     * capturing camera.
     */
    public synchronized int switchCamera() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (!videoEnabled) {
            return ERR_NOT_READY;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (localVideoEnabled == enabled) {
                return 0;
            }
            localVideoEnabled = enabled;
            if (channelKey != null) {
                for (final RtcEngine member : CHANNELS.get(channelKey)) {
                    if (member == this) {
                        continue;
                    }
                    final int senderUid = uid;
                    member.post(new Runnable() {
                        @Override
                        public void run() {
                            member.handler.onUserEnableLocalVideo(senderUid, enabled);
                        }
                    });
                    if (enabled) {
                        member.decodeFrom(this);
                    }
                }
            }
            return 0;
        }
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        speakerphone = enabled;
        if (channelKey != null) {
            reportAudioRoute(enabled ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE);
        }
        return 0;
    }

    private static boolean uidTaken(List<RtcEngine> members, int candidate) {
        for (RtcEngine member : members) {
            if (member.uid == candidate) {
                return true;
            }
        }
        return false;
    }

    /** Tells receiver that sender is in the channel, and shows its video if it sends any. */
    private static void seeEachOther(final RtcEngine receiver, RtcEngine sender) {
        final int senderUid = sender.uid;
        receiver.post(new Runnable() {
            @Override
            public void run() {
                receiver.handler.onUserJoined(senderUid, receiver.elapsed());
            }
        });
        receiver.decodeFrom(sender);
    }

    private void decodeFrom(RtcEngine sender) {
        if (!sender.videoEnabled || !sender.localVideoEnabled || decodedUids.contains(sender.uid)) {
            return;
        }
        decodedUids.add(sender.uid);
        final int senderUid = sender.uid;
        final int[] size = sender.encoderConfiguration.sentSize();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onFirstRemoteVideoDecoded(senderUid, size[0], size[1], elapsed());
            }
        });
    }

    private void reportAudioRoute(final int route) {
        if (route == audioRoute) {
            return;
        }
        audioRoute = route;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioRouteChanged(route);
            }
        });
    }

    private void leave() {
        synchronized (RtcEngine.class) {
            if (channelKey == null) {
                return;
            }
            List<RtcEngine> members = CHANNELS.get(channelKey);
            members.remove(this);
            final int leftUid = uid;
            for (final RtcEngine member : members) {
                member.decodedUids.remove(leftUid);
                member.post(new Runnable() {
                    @Override
                    public void run() {
                        member.handler.onUserOffline(leftUid, USER_OFFLINE_QUIT);
                    }
                });
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channelKey);
            }
            channelKey = null;
            channelName = null;
            uid = 0;
            audioRoute = -1;
            decodedUids.clear();
            remoteCanvases.clear();
        }
    }

    private int elapsed() {
        return (int) Math.max(0, System.currentTimeMillis() - joinedAt);
    }

    /** Posts an event for this engine's handler; dropped if the engine is destroyed by then. */
    private void post(final Runnable event) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    event.run();
                }
            }
        });
    }
}
