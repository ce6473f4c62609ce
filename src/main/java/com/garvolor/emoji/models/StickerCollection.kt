/*
 * Groups list items under a row id and a title, and items starts out empty.
 */
package com.garvolor.emoji.models

import app.sticker.ListItem

class StickerCollection {
    var rowid = 0
    var title = ""
    var items: List<ListItem> = arrayListOf()
}
