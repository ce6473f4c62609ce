/*
 * Shows the confirmation screen for a sticker pack that was just added: the tray image, the pack's
 * name and a share button. onCreate reads the StickerPack from the "sticker_pack" extra and fills
 * the views. sharePackClick later uses that same pack to build the share text.
 */
package com.garvolor.emoji.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPack;

import app.sticker.BaseStickerActivity2;
import app.stickers.util.StickerPackUtil;

/**
 * Shown after a pack was added to WhatsApp (or when its share link already exists): the tray
 * image (intent data), the pack name, and a button that shares the pack link.
 */
public class PackAddedActivity extends BaseStickerActivity2 {
    public StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(R.layout.activity_pack_added);
        // With no pack there is nothing to name or share, so the screen closes before any view is
        // filled. The return stops the rest of onCreate from reading stickerPack.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (stickerPack == null) {
            finish();
            return;
        }
        // The intent's data URI is the tray image, which Glide loads into the view asynchronously.
        Glide.with(this).load(getIntent().getData()).into((ImageView) findViewById(R.id.tray_image));
        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    public void sharePackClick(View view) {
        // A stored dynamic link is used when there is one. Otherwise the link is an https address
        // on the R.string.host host, with the path /i/ followed by the pack identifier.
        String link = stickerPack.dynamicLinkUrl != null ? stickerPack.dynamicLinkUrl
                : "https://" + getString(R.string.host) + "/i/" + stickerPack.identifier;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_collection_desc) + "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n " + link);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.promo_share_title)));
    }
}
