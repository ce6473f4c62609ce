/*
 * Lets the user trace a freehand outline over an image with one finger, drawing it as a solid
 * coloured stroke under a white dashed one and showing a magnified loupe of the image under the
 * finger while it is down. Touch events extend two parallel paths, drawPath and vDrawPath, with
 * quadratic smoothing. onDraw renders the history items, both live paths and, when orgBitmap is
 * set and touching is true, the loupe. On finger up, if manualCropListener is set, the closed
 * drawPath is sent with selected extras to EditorCropAdjustActivity. touchEnabled must be set true
 * before any touch is handled.
 */
package com.garvolor.emoji.maker.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf

import com.garvolor.emoji.R
import com.garvolor.emoji.activities.EditorCropActivity
import com.garvolor.emoji.activities.EditorCropAdjustActivity

import app.sticker.CustomPath
import app.editor.callbacks.CropActivityListener
import app.editor.touch.DrawItem
import app.editor.touch.PathItem
import app.photoeditor.utils.ManualCropListener
import app.photoeditor.utils.TouchListener
import app.sticker.storage.StickerHelper

import java.util.Stack

import kotlin.math.abs

class DrawPaintViewLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Solid stroke in drawColor, 6dp wide after initPaints, used for drawPath and every history
     * path.
     */
    private val drawPaint: Paint
    /**
     * White dashed stroke, 4dp wide after initPaints, drawn over vDrawPath and every history path.
     */
    private val overlayPaint: Paint
    var drawColor: Int

    /**
     * Both paths get the same points during a stroke; drawPath is stroked only with drawPaint,
     * vDrawPath only with overlayPaint, and drawPath is what goes to the adjust activity.
     */
    var drawPath: CustomPath
    var vDrawPath: CustomPath

    /**
     * Set from pendingX/pendingY on finger up, but zeroed again on every finger down.
     */
    var lastX = 0f
    var lastY = 0f
    /**
     * Raw x,y of the latest down or move event, copied into lastX/lastY on finger up.
     */
    private var pendingX = 0f
    private var pendingY = 0f
    var firstX = 0f
    var firstY = 0f
    /**
     * PathItem entries drawn by drawPaths; cleared on each finger down, so it only holds the
     * current gesture's stroke and union.
     */
    private val history = Stack<DrawItem>()
    private val redoStack = Stack<DrawItem>()

    private lateinit var extraBitmap: Bitmap

    lateinit var vBitmap: Bitmap
    private lateinit var loupePaint: Paint
    /**
     * densityDpi/10, e.g. 48 px at 480 dpi; only the first overlay width, replaced by 4dp in
     * initPaints.
     */
    private val markerWidth: Int = (resources.displayMetrics.densityDpi / 10f).toInt()
    private val minDX = ViewConfiguration.get(context).scaledTouchSlop
    private val baseStrokeWidth: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    lateinit var orgBitmap: Bitmap
    lateinit var imageRect: Rect

    var ctr = 0

    /**
     * Side length in pixels of the square loupe bitmap; set to 56dp in init and to 100dp when
     * vBitmap is first allocated.
     */
    private var loupeRadius = 300
    private val loupeMatrix = Matrix()
    /**
     * drawLoupe scales its translation by loupeZoom - 1, which is 1 at the value 2, so the touch
     * point lands exactly at the bitmap centre.
     */
    private var loupeZoom = 2

    private var touchPixelX = 0
    private var touchPixelY = 0

    /**
     * Dashes of densityDpi/90 px with gaps of densityDpi/20 px, about 5.3 and 24 px at 480 dpi.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(resources.displayMetrics.densityDpi / 90f, resources.displayMetrics.densityDpi / 20f), 0f)

    init {
        drawColor = ResourcesCompat.getColor(resources, R.color.goldenrod, null)
        drawPath = CustomPath()
        vDrawPath = CustomPath()
        drawPaint = Paint().apply {
            color = Color.DKGRAY
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = baseStrokeWidth
        }
        overlayPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = markerWidth.toFloat()
            pathEffect = dashEffect
        }
        TextPaint().textSize = 46f

        // Runs after both paints exist because it overwrites their colour and widths and creates
        // loupePaint.
        initPaints()

        // 56dp in pixels, e.g. 168 at density 3; drawLoupe sets it to 100dp before allocating
        // vBitmap.
        loupeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
    }

    /**
     * Clears both stacks, replaces the live paths with new objects instead of resetting them, and
     * redraws.
     */
    fun reset() {
        firstY = 0f
        firstX = 0f
        lastX = 0f
        lastY = 0f
        history.clear()
        redoStack.clear()
        drawPath = CustomPath()
        vDrawPath = CustomPath()
        prevX = 0f
        prevY = 0f

        invalidate()
    }

    /**
     * Each history PathItem is stroked twice, solid then dashed, while the live paths get one
     * paint each.
     */
    private fun drawPaths(canvas: Canvas) {
        for (item in history) {
            if (item is PathItem) {
                canvas.drawPath(item.path, drawPaint)
                canvas.drawPath(item.path, overlayPaint)
            }
        }
        canvas.drawPath(drawPath, drawPaint)
        canvas.drawPath(vDrawPath, overlayPaint)
    }

    /**
     * Builds a loupeRadius-square bitmap with a circular cut of orgBitmap centred on the touch
     * point and the live stroke on top, then draws it at twice its size in the view's top-left
     * corner.
     */
    private fun drawLoupe(canvas: Canvas) {
        try {
            // Allocated once and reused every frame; if allocation throws OutOfMemoryError this
            // frame skips the loupe.
            if (!this::vBitmap.isInitialized) {
                loupeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics).toInt()
                vBitmap = Bitmap.createBitmap(loupeRadius, loupeRadius, Bitmap.Config.ARGB_8888)
            }
        } catch (e: OutOfMemoryError) {
            System.gc()
            return
        }

        val vCanvas = Canvas(vBitmap)
        loupeMatrix.reset()
        loupeMatrix.postConcat(matrix)

        // Starting from the view's own matrix, this shift maps the touch point to the centre: with
        // loupeRadius 300 and a touch at (500, 400), dx = -350 and dy = -250, moving (500, 400) to
        // (150, 150).
        val dx = -(touchPixelX.toFloat() - (loupeRadius / 2))
        val dy = -(touchPixelY.toFloat() - (loupeRadius / 2))
        loupeMatrix.postTranslate((dx) * (loupeZoom - 1), (dy) * (loupeZoom - 1))

        val dest = Paint().apply {
            isAntiAlias = true
        }

        // This opaque circle of radius loupeRadius/4 is the mask; each SRC_IN drawing after it
        // keeps only pixels inside the circle.
        vCanvas.drawCircle(loupeRadius.toFloat() / 2, loupeRadius.toFloat() / 2, loupeRadius.toFloat() / 4, dest)
        dest.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        vCanvas.drawBitmap(orgBitmap, loupeMatrix, dest)

        val vPath = Path()
        // Same offset as the image, so the live stroke lines up with the magnified pixels.
        vPath.addPath(drawPath, dx * (loupeZoom - 1), dy * (loupeZoom - 1))

        // SRC_IN clips the stroke to the circle; the xfermodes go back to null at once because
        // drawPaths shares these paints.
        drawPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        vCanvas.drawPath(vPath, drawPaint)
        vCanvas.drawPath(vPath, overlayPaint)
        drawPaint.xfermode = null
        overlayPaint.xfermode = null

        val paint3 = Paint().apply {
            // center pivot
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        }
        val outR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        // loupePaint also uses SRC_IN, so only the inner half of this ring survives; the 2dp
        // circle marks the exact touch point.
        vCanvas.drawCircle(loupeRadius.toFloat() / 2, loupeRadius.toFloat() / 2, loupeRadius.toFloat() / 4, loupePaint)
        vCanvas.drawCircle(loupeRadius / 2f, loupeRadius / 2f, outR, paint3)

        when (touchPixelX) {
            in 0..(width / 2) -> {
                if (touchPixelY >= 0 && touchPixelY <= loupeRadius / 3 + 100) {
                    getHeight() - loupeRadius / 2
                } else {
                    loupeRadius / 2
                }
            }
            in (width / 2)..width -> {
                if (touchPixelY >= 0 && touchPixelY <= loupeRadius / 3 + 100) {
                    getHeight() - loupeRadius / 3
                } else {
                    loupeRadius / 3
                }
            }
        }

        try {
            // Scaling loupeRadius to 2*loupeRadius gives the 2x zoom; drawn at -loupeRadius/2, the
            // circle (radius loupeRadius/2 after scaling) is centred at (loupeRadius/2,
            // loupeRadius/2), e.g. centre (150, 150) and radius 150 for 300.
            val scaledBitmap = Bitmap.createScaledBitmap(vBitmap, (loupeRadius * 2), (loupeRadius * 2), true)

            canvas.drawBitmap(scaledBitmap, 0f - loupeRadius / 2, 0f - loupeRadius / 2, null)
            // Each frame allocates one scaled copy and recycles it right after drawing.
            scaledBitmap.recycle()
        } catch (e: OutOfMemoryError) {
            System.gc()
        }
    }

    /**
     * Called from init and setCroppingColor; copies drawColor into drawPaint and sets the final
     * 4dp overlay and 6dp stroke widths.
     */
    private fun initPaints() {
        loupePaint = Paint().apply {
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
            style = Paint.Style.STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            color = Color.WHITE
        }
        drawPaint.color = drawColor
        overlayPaint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        drawPaint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    }

    /**
     * 200 ms buzz at default amplitude; API 26 and up use VibrationEffect, older versions the
     * duration overload.
     */
    private fun vibrate() {
        val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(200)
        }
    }

    private var prevX = 0f
    private var prevY = 0f
    private var touchX = 0f
    private var touchY = 0f
    /**
     * True from finger down until finger up; onDraw shows the loupe only while it is true.
     */
    var touching = false

    /**
     * Exceptions and OutOfMemoryError are caught, so a failed frame only logs instead of ending
     * the draw pass with a crash.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            drawPaths(canvas)
            if (this::orgBitmap.isInitialized && touching && !orgBitmap.isRecycled) {
                drawLoupe(canvas)
            }
            super.onDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            System.gc()
            e.printStackTrace()
        }
    }

    /**
     * Starts false, so the view ignores touches until it is set true.
     */
    var touchEnabled = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x
        val y = event.y

        // Stored before the enabled check, so drawLoupe always reads the newest point.
        touchPixelX = event.x.toInt()
        touchPixelY = event.y.toInt()

        touchX = event.x
        touchY = event.y

        // Returning false leaves the gesture to other views.
        if (!touchEnabled) {
            return false
        }
        // Keeps ancestors from intercepting the rest of the gesture; every handled event is also
        // forwarded to touchListener.
        parent.requestDisallowInterceptTouchEvent(true)
        touchListener?.handleTouchEvent(event)

        // A second pointer restarts both paths at the first pointer's position and replaces
        // extraBitmap with a fresh view-sized bitmap, recycling any earlier one.
        if (event.pointerCount > 1) {
            drawPath.reset()
            vDrawPath.reset()
            drawPath.moveTo(x, y)
            vDrawPath.moveTo(x, y)
            prevX = touchX
            prevY = touchY
            if (this::extraBitmap.isInitialized) {
                extraBitmap.recycle()
            }
            extraBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val extraCanvas = Canvas(extraBitmap)
            touchEnabled = true
            invalidate()
            return true
        } else {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    touching = true
                    drawPath.reset()
                    // Clearing history means each new touch discards the previous outline; with
                    // lastX and lastY zeroed, the path always starts with moveTo at the touch
                    // point.
                    history.clear()
                    vDrawPath.reset()
                    lastX = 0f
                    lastY = 0f
                    if (history.isEmpty()) {
                        firstX = x
                        firstY = y
                    }

                    if (lastX == 0f && lastY == 0f) {
                        drawPath.moveTo(x, y)
                        vDrawPath.moveTo(x, y)
                    } else {
                        vDrawPath.moveTo(lastX, lastY)
                        vDrawPath.lineTo(x, y)
                        drawPath.lineTo(x, y)
                    }
                    prevX = touchX
                    prevY = touchY
                    pendingX = x
                    pendingY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    touching = true
                    val dx: Float = abs(touchX - prevX)
                    val dy: Float = abs(touchY - prevY)

                    // Vibrates when the finger moves past the left or top edge of the view.
                    if (x < 0f){
                      vibrate()
                    }
                    if (y < 0f) {
                      vibrate()
                    }
                        // Quadratic curve with the previous point as control and the midpoint as
                        // end: previous (10, 10) and touch (20, 30) add a curve ending at (15,
                        // 20), which smooths the outline.
                        drawPath.quadTo(prevX, prevY, (touchX + prevX) / 2, (touchY + prevY) / 2)
                        vDrawPath.quadTo(prevX, prevY, (touchX + prevX) / 2, (touchY + prevY) / 2)
                        pendingX = x
                        pendingY = y
                        prevX = touchX
                        prevY = touchY
                }
                MotionEvent.ACTION_UP -> {
                    touching = false
                    // The stroke goes on history first; then a closed union of every PathItem in
                    // history, including that stroke, is pushed as a second item.
                    history.push(PathItem(vDrawPath, drawPaint, PointF(lastX, lastY)))
                    lastX = pendingX
                    lastY = pendingY
                    vDrawPath = CustomPath()
                    val removedPath = Path()
                    for (item in history) {
                        if (item is PathItem) {
                            removedPath.addPath(item.path)
                        }
                    }
                    removedPath.close()
                    history.push(PathItem(removedPath, drawPaint, PointF(0f, 0f)))
                    // Closing drawPath joins its end back to its start, giving the closed outline
                    // that is sent on.
                    drawPath.close()
                    vDrawPath.close()
                    invalidate()

                    // Runs only once a listener is set; the cast requires a CropActivityListener,
                    // whose activity supplies the intent data and extras.
                    if (this::manualCropListener.isInitialized) {
                      val drawPath = drawPath
                      val listener = manualCropListener as CropActivityListener
                      val ctx: EditorCropActivity = listener.activity
                      val crop = EditorCropActivity.instance
                      StickerHelper.logBreadcrumb("manual Crop on Finish")
                      val i = Intent(ctx, EditorCropAdjustActivity::class.java)
                      i.data = ctx.intent.data
                      i.putExtra("path", drawPath)
                      // The extras openCropAdjust hands on, so a sticker for a pack stays in that pack.
                      for (key in arrayOf("identifier", "total", "show_add_text", "EXTRA_IS_STICKER", "EXTRA_REQUEST_READ"))
                          // A key is copied only when the current intent carries it, each in its
                          // own bundle.
                          ctx.intent.extras?.get(key)?.let { i.putExtras(bundleOf(key to it)) }
                      ctx.startActivity(i)
                    }
                }
            }
            invalidate()
            return true
        }
    }

    /**
     * The view takes ownership: a bitmap set earlier is recycled, so callers must not draw it
     * afterwards.
     */
    fun setOriginalBitmap(b: Bitmap) {
        if (this::orgBitmap.isInitialized) {
            orgBitmap.recycle()
        }
        orgBitmap = b
    }

    /**
     * Re-running initPaints also rebuilds loupePaint and resets the stroke widths.
     */
    fun setCroppingColor(color: Int) {
        drawColor = color
        initPaints()
    }

    fun setTouchListener(p: TouchListener) {
        touchListener = p
    }

    /**
     * Null until setTouchListener is called; the ?. call in onTouchEvent skips forwarding while
     * null.
     */
    private var touchListener: TouchListener? = null
    /**
     * Optional; checked with isInitialized before the adjust activity is started.
     */
    lateinit var manualCropListener: ManualCropListener
}
