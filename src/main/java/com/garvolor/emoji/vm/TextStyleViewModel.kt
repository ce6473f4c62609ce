/*
 * Holds one shared EditorTextStyle selection for text, which selectItem writes and observers read
 * through the read-only selectedItem.
 */
package com.garvolor.emoji.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.emoji.models.EditorTextStyle

class TextStyleViewModel : ViewModel() {

    private val mutableSelectedItem = MutableLiveData<EditorTextStyle>()
    val selectedItem: LiveData<EditorTextStyle> get() = mutableSelectedItem
    /**
     * Must be called on the main thread, and each call replaces the prior value.
     */
    fun selectItem(item: EditorTextStyle) {
        mutableSelectedItem.value = item

    }
}
