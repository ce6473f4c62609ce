/*
 * Wraps an integer title reference as a list entry with no genre ids.
 */
package com.garvolor.emoji.models

import app.sticker.ListItem

class EmojisTitle (
    var title: Int
) : ListItem {
    val genreIds: List<Int>
        get() = emptyList()
}
