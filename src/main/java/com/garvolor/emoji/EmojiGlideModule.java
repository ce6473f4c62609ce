package com.garvolor.emoji;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: from it Glide's annotation processor writes GeneratedAppGlideModuleImpl,
 * through which Glide registers the library modules (the WebP decoder's) at its first use.
 */
@GlideModule
public final class EmojiGlideModule extends AppGlideModule {
}
