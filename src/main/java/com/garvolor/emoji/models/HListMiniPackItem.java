/*
 * StickerPack subtype that adds no state. Its constructor forwards every argument unchanged to
 * StickerPack, so like HListPackItem it differs from StickerPack only by type.
 */
package com.garvolor.emoji.models;

import com.garvolor.emoji.StickerPack;

public class HListMiniPackItem extends StickerPack {
    public HListMiniPackItem(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean animatedStickerPack) {
        super(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, animatedStickerPack);
    }
}
