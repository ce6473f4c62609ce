/*
 * Shares one selected DrawStyle between observers: selectItem publishes it through LiveData.value,
 * which must be set on the main thread, and selectedItem exposes it read-only.
 */
package com.garvolor.emoji.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DrawStyleViewModel : ViewModel() {

    private val mutableSelectedItem = MutableLiveData<DrawStyle>()
    val selectedItem: LiveData<DrawStyle> get() = mutableSelectedItem

    fun selectItem(item: DrawStyle) {
        mutableSelectedItem.value = item
    }
}
