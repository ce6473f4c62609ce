/*
 * StickerPack subtype that adds no state. Its constructor forwards every argument unchanged to
 * StickerPack, so it differs from StickerPack only by type.
 */
package com.garvolor.emoji.models;

import com.garvolor.emoji.StickerPack;

public class HListPackItem extends StickerPack {
    public HListPackItem(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean animatedStickerPack) {
        super(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, animatedStickerPack);
    }
}
