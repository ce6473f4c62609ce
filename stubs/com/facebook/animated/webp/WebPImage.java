// Stand-in for Fresco's animated-webp WebPImage (com.facebook.fresco:animated-webp is not served): reads the
// RIFF container of a WebP file in Java (canvas size and one frame per ANMF chunk; a still image is one frame).
// Frames are decoded with BitmapFactory when rendered.
package com.facebook.animated.webp;

import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WebPImage {
    private final int width;
    private final int height;
    private final List<byte[]> frames;

    private WebPImage(int width, int height, List<byte[]> frames) {
        this.width = width;
        this.height = height;
        this.frames = frames;
    }

    /**
     * The container is parsed in Java and options is never read, whereas Fresco's version passes
     * the bytes to its native libwebp decoder.
     */
    public static WebPImage createFromByteArray(byte[] bytes, ImageDecodeOptions options) {
        if (bytes.length < 20 || !"RIFF".equals(fourCC(bytes, 0)) || !"WEBP".equals(fourCC(bytes, 8))) {
            throw new IllegalArgumentException("Not a WebP image");
        }
        int width = 0, height = 0;
        List<byte[]> frames = new ArrayList<>();
        for (int pos = 12; pos + 8 <= bytes.length; ) {
            String type = fourCC(bytes, pos);
            int size = (int) le(bytes, pos + 4, 4), data = pos + 8;
            if (data + size > bytes.length) throw new IllegalArgumentException("Truncated WebP chunk " + type);
            if (type.equals("VP8X")) {
                width = (int) le(bytes, data + 4, 3) + 1;
                height = (int) le(bytes, data + 7, 3) + 1;
            } else if (type.equals("ANMF")) {
                // Each ANMF frame's offsets, duration and blend and dispose flags are skipped, and
                // the frame is kept on its own; Fresco's WebPFrame reports its offsets and
                // duration so the frames can be composited.
                int frameWidth = (int) le(bytes, data + 6, 3) + 1, frameHeight = (int) le(bytes, data + 9, 3) + 1;
                frames.add(stillImage(bytes, data + 16, size - 16, frameWidth, frameHeight));
            } else if (type.equals("VP8 ") && frames.isEmpty() && width == 0) {
                width = (int) le(bytes, data + 6, 2) & 0x3FFF;
                height = (int) le(bytes, data + 8, 2) & 0x3FFF;
            } else if (type.equals("VP8L") && frames.isEmpty() && width == 0) {
                long bits = le(bytes, data + 1, 4);
                width = (int) (bits & 0x3FFF) + 1;
                height = (int) ((bits >> 14) & 0x3FFF) + 1;
            }
            pos = data + size + (size & 1);
        }
        if (frames.isEmpty()) frames.add(bytes);
        return new WebPImage(width, height, frames);
    }

    /** A standalone WebP file holding one ANMF frame's chunks (with a VP8X header when the frame has alpha). */
    private static byte[] stillImage(byte[] bytes, int offset, int length, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean alpha = length >= 4 && "ALPH".equals(fourCC(bytes, offset));
        int riffSize = 4 + length + (alpha ? 18 : 0);
        out.write(new byte[]{'R', 'I', 'F', 'F'}, 0, 4);
        writeLe(out, riffSize, 4);
        out.write(new byte[]{'W', 'E', 'B', 'P'}, 0, 4);
        if (alpha) {
            out.write(new byte[]{'V', 'P', '8', 'X'}, 0, 4);
            writeLe(out, 10, 4);
            writeLe(out, 0x10, 4);
            writeLe(out, width - 1, 3);
            writeLe(out, height - 1, 3);
        }
        out.write(bytes, offset, length);
        return out.toByteArray();
    }

    private static String fourCC(byte[] b, int pos) {
        return new String(b, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static long le(byte[] b, int pos, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) v = (v << 8) | (b[pos + i] & 0xFF);
        return v;
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int n) {
        for (int i = 0; i < n; i++) out.write((value >> (8 * i)) & 0xFF);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public WebPFrame getFrame(int index) {
        return new WebPFrame(frames.get(index));
    }
}
