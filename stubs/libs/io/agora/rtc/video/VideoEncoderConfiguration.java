/*
 * Stand-in for the Agora RTC SDK (native device SDK, not served): the size, frame rate, bitrate and
 * orientation the local video is sent with.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        /** The frame follows the capture orientation. */
        ORIENTATION_MODE_ADAPTIVE,
        /** The frame is sent in portrait: its short side is the width. */
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public VideoDimensions dimensions;
    public int frameRate;
    /** 0: the standard bitrate for the size and frame rate. */
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    /** Width and height of the frames a receiver decodes. */
    public int[] sentSize() {
        int w = dimensions.width;
        int h = dimensions.height;
        if (orientationMode == ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT) {
            return new int[]{Math.min(w, h), Math.max(w, h)};
        }
        return new int[]{w, h};
    }
}
