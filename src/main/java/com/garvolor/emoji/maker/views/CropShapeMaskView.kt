/*
 * Draws a shadow-colored overlay with a star-shaped hole cut through it. onSizeChanged creates an
 * offscreen bitmap the size of the view and points canvas2 at it. Each onDraw clears that bitmap,
 * fills it with the shadow color, erases the star region with DST_OUT and copies the result onto
 * the view. Nothing is drawn until onSizeChanged has run.
 */
package com.garvolor.emoji.maker.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garvolor.emoji.R

class CropShapeMaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var exampleString: String? = null
        set(value) {
            field = value
            requireTextPaint()
        }

    var exampleColor: Int = Color.RED
        set(value) {
            field = value
            requireTextPaint()
        }

    var exampleDimension: Float = 0f
        set(value) {
            field = value
            requireTextPaint()
        }

    var exampleDrawable: Drawable? = null

    // Star shape rendered at its intrinsic size, used to cut a hole into the overlay
    val spotlight: Bitmap = ContextCompat.getDrawable(context, R.drawable.ic_star_2)!!.let { drawable ->
        val result = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        // The canvas wraps result, so the drawable renders into that bitmap.
        val drawableCanvas = Canvas(result)
        drawable.setBounds(0, 0, drawableCanvas.width, drawableCanvas.height)
        drawable.draw(drawableCanvas)
        result
    }
    /**
     * Recreated on every size change, and owned by this view, which recycles the previous one.
     */
    lateinit var bitmap: Bitmap
    var canvas2: Canvas? = null
    val shaderPaint2 = Paint(Paint.ANTI_ALIAS_FLAG)
    val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // The text paint is never set up, so this always fails
    fun requireTextPaint(): Nothing {
        throw UninitializedPropertyAccessException("lateinit property textPaint has not been initialized")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (::bitmap.isInitialized) {
            // Each frame starts from a clear bitmap, so the shadow fill does not build up.
            bitmap.eraseColor(Color.TRANSPARENT)
            // Clears the DST_OUT mode left by the previous frame, so the fill is drawn normally
            // instead of erasing.
            shaderPaint.xfermode = null
            shaderPaint.color = ContextCompat.getColor(context, R.color.text_shadow)
            // canvas2 is assigned in the same call that creates bitmap, so it is set here.
            canvas2!!.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shaderPaint)
            // DST_OUT keeps the fill only where the star is transparent, so the star's alpha, not
            // its color, shapes the hole.
            shaderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            shaderPaint.color = Color.BLACK
            // The star is scaled to a square as wide as the view, drawn at the top-left. A
            // 1080x1920 view gets a 1080x1080 star, and the area below it stays fully shaded.
            canvas2!!.drawBitmap(
                Bitmap.createScaledBitmap(spotlight, bitmap.width, bitmap.width, true), 0f, 0f, shaderPaint
            )
             // The hole is cut offscreen, so DST_OUT removes only overlay pixels and not what is
             // already on the view's canvas.
             canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Width and height are set - instantiate a new bitmap
        if (::bitmap.isInitialized) bitmap.recycle()

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Rebinds drawing to the new bitmap.
        canvas2 = Canvas(bitmap)

    }
}
