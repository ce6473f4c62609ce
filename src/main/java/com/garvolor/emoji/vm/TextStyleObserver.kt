/*
 * An Observer for EditorTextStyle changes, to be registered on a LiveData such as
 * TextStyleLiveData.
 */
package com.garvolor.emoji.vm

import androidx.lifecycle.Observer
import com.garvolor.emoji.models.EditorTextStyle

class TextStyleObserver(function: () -> Unit) : Observer<EditorTextStyle> {


    override fun onChanged(value: EditorTextStyle?) {
    }
}
