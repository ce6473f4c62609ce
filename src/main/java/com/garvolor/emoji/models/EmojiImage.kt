/*
 * Wraps an integer image reference as a list entry with no genre ids.
 */
package com.garvolor.emoji.models

import app.sticker.ListItem

class EmojiImage (
    var image: Int
) : ListItem {
    val genreIds: List<Int>
        get() = emptyList()
}
