/*
 * Holds mutable drawing settings; drawType and drawImage are lateinit and throw if they are read
 * before being set.
 */
package com.garvolor.emoji.vm

import com.garvolor.emoji.maker.photoeditor.BrushDrawingView
import com.garvolor.emoji.models.DrawImageModel

class DrawStyle {
    var eraserSize=50f
    var brushSize=25f
    var opacity=100
    var imageSize=0f
    lateinit var drawType:BrushDrawingView.DrawType
    lateinit var drawImage:DrawImageModel
}
