// Stand-in for the glide-webpdecoder integration's Glide module (com.github.zjupure:webpdecoder is not served, and
// its decoder needs native libwebp): makes Glide decode an animated WebP into a WebpDrawable holding its first frame,
// rendered through the WebPImage replacement; other images fall through to Glide's own decoders. Glide 4.12 finds a
// @GlideModule LibraryGlideModule through the GeneratedAppGlideModuleImpl that Glide's annotation processor (run by
// the pom) writes for the app's AppGlideModule (com.garvolor.emoji.EmojiGlideModule).
package com.bumptech.glide.integration.webp;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.module.LibraryGlideModule;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;
import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@GlideModule
public final class WebpGlideLibraryModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Only this InputStream-to-WebpDrawable decoder is added, and it keeps just the first
        // frame; the library's module also registers a ByteBuffer decoder, and its drawable plays
        // every frame.
        registry.prepend(InputStream.class, WebpDrawable.class, new AnimatedWebpDecoder(glide.getBitmapPool()));
    }

    private static final class AnimatedWebpDecoder implements ResourceDecoder<InputStream, WebpDrawable> {
        private final BitmapPool pool;

        AnimatedWebpDecoder(BitmapPool pool) {
            this.pool = pool;
        }

        /** An animated WebP starts with RIFF, WEBP and the extended header VP8X whose flags have the animation bit. */
        @Override
        public boolean handles(InputStream source, Options options) throws IOException {
            byte[] head = new byte[21];
            int read = 0;
            for (int n; read < head.length && (n = source.read(head, read, head.length - read)) > 0; ) read += n;
            String tags = new String(head, 0, read, StandardCharsets.US_ASCII);
            return read == head.length && tags.startsWith("RIFF") && tags.startsWith("WEBPVP8X", 8) && (head[20] & 2) != 0;
        }

        @Override
        public Resource<WebpDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
            // The requested width and height are ignored, so the frame is rendered at the full
            // canvas size, whereas the library's decoder uses them to pick a downsampling factor.
            WebPImage image = WebPImage.createFromByteArray(ByteBufferUtil.toBytes(ByteBufferUtil.fromStream(source)),
                    ImageDecodeOptions.defaults());
            Bitmap frame = pool.get(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            image.getFrame(0).renderFrame(image.getWidth(), image.getHeight(), frame);
            return new DrawableResource<WebpDrawable>(new WebpDrawable(frame)) {
                @Override
                public Class<WebpDrawable> getResourceClass() {
                    return WebpDrawable.class;
                }

                @Override
                public int getSize() {
                    return Util.getBitmapByteSize(frame);
                }

                @Override
                public void recycle() {
                    pool.put(frame);
                }
            };
        }
    }
}
