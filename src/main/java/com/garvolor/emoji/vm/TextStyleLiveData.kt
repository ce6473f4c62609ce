/*
 * A LiveData of EditorTextStyle that is reached through one lazily created instance from get().
 * Callers publish styles to its observers with addValue.
 */
package com.garvolor.emoji.vm

import androidx.lifecycle.LiveData
import com.garvolor.emoji.models.EditorTextStyle

class TextStyleLiveData : LiveData<EditorTextStyle>() {


    companion object {
        private var sInstance: TextStyleLiveData? = null
        /**
         * The first call creates the instance, and later calls return that same instance.
         */
        fun get(): TextStyleLiveData {
            sInstance = if (sInstance == null) TextStyleLiveData() else sInstance
            return sInstance as TextStyleLiveData
        }
    }

    private val listener: (EditorTextStyle) -> Unit = { value ->
        setValue(value)
    }
    /**
     * setValue must run on the main thread, and observers are notified only while they are active.
     */
    fun addValue(value: EditorTextStyle) {
        super.setValue(value)
    }

    override fun onActive() {
        super.onActive()
    }

    override fun onInactive() {
        super.onInactive()
    }
}
