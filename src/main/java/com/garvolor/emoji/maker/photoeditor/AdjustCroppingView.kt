/*
 * Lets the user paint translucent strokes, over an optional scaled mask and initial filled path,
 * to mark the part of an image to keep. Touches build a smoothed path that is pushed onto
 * undoStack on ACTION_UP. onDraw renders the mask and then every stacked path in order. cropToMask
 * replays the same mask and paths as black coverage on a fresh bitmap and keeps only the source
 * pixels under them. maskRect must be set before setInitMask, and the view must have been sized
 * before a stroke ends, because ACTION_UP draws into the canvas created in onSizeChanged.
 */
package com.garvolor.emoji.maker.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration

import app.sticker.CustomPath
import app.editor.touch.DrawItem
import app.editor.sticker.drawing.touch.InitPaintedPath
import app.editor.touch.PaintedPath
import app.editor.touch.TextItem
import app.photoeditor.utils.BitmapLoader
import com.garvolor.emoji.R

import java.security.SecureRandom
import java.util.Stack
import kotlin.math.abs

class AdjustCroppingView(context: Context?, attrs: AttributeSet?) : View(context, attrs, 0) {
    lateinit var vInitPath: CustomPath
    lateinit var vMask: Bitmap
    /**
     * Turning the mode on makes the view visible and runs resetPaint, which drops any in-progress
     * path. Turning it off only stores the flag, so the view stays visible but ignores touches.
     */
    var brushDrawingMode: Boolean = false
        set(drawingModes) {
            field = drawingModes
            if (drawingModes) {
                visibility = VISIBLE
                field = true
                resetPaint()
            }
        }
    private var currentX = 0f
    private var currentY = 0f
    private var midX = 0f
    private var midY = 0f
    var mVelocityTracker: VelocityTracker? = null
    var lastX = 0f
    var lastY = 0f
    var firstX = 0f
    var firstY = 0f
    var font_size = 0f
    var rot = 0f
    lateinit var tMask: Bitmap
    lateinit var maskRect: RectF
    lateinit var orgBitmap: Bitmap
    lateinit var vBitmap: Bitmap
    private var bitmapCanvas: Canvas? = null
    private var currentPath = CustomPath()
    private var prevX = 0f
    private var prevY = 0f
    private var moveX = 0f
    private var moveY = 0f

    var brushColor: Int
        get() = drawingPaint.color
        set(color) {
            drawingPaint.color = color
            brushDrawingMode = true
        }

    /**
     * Stroke width is always the size plus 20, so the default of 25 draws 45 px wide. resetPaint
     * and cropToMask apply the same offset.
     */
    var brushSize = 25f
        set(size) {
            field = size
            drawingPaint.strokeWidth = brushSize + 20
        }

    var eraserSize = 50f

    var opacity = 255
        set(value) {
            field = value
            drawingPaint.alpha = value
        }

    val undoStack = Stack<DrawItem>()
    val redoStack = Stack<DrawItem>()

    val drawingPaint = Paint()
    val maskPaint = Paint()
    private var initPaint = Paint()
    val textPaint = TextPaint()

    private var items = mutableListOf<TextItem>()
    var bitmapHashMap: MutableMap<String, Bitmap> = HashMap()

    val min = 1
    var max = 350
    /**
     * Gives a whole number from min to max inclusive, 1 to 350 with the defaults, as a Float.
     */
    private val random: Float
        get() {
            return (SecureRandom().nextInt(max - min + 1) + min).toFloat()
        }

    var mScale = 1.0f

    var drawType = DrawType.LINE

    private var dashEffect: DashPathEffect? = null
    private var whiteStrokeWidth = 0
    private var grayStrokeWidth = 0

    /**
     * Built during property initialization, before init assigns grayStrokeWidth and dashEffect, so
     * it starts with width 0 and no path effect. init later replaces its color and width.
     */
    private val eraserPaint = Paint().apply {
        color = 0xFF444444.toInt()
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = grayStrokeWidth.toFloat()
        pathEffect = dashEffect
    }

    private val strokePaint = Paint().apply {
        color = 0xFFFFFFFF.toInt()
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = whiteStrokeWidth.toFloat()
    }

    private val matrix = Matrix()

    var drawPath = CustomPath()

    var mDrawColor = 0

    private var xferPaint = Paint()

    val red: Float

    init {
        // The paints rely on PorterDuff transfer modes, and this view draws them through a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        drawingPaint.color = 0xFFFF0000.toInt()

        // This runs while mDrawColor is still 0. The filters pick up the translucent red only when
        // resetPaint runs again, for example through brushDrawingMode = true.
        resetPaint()

        visibility = GONE
        dashEffect = DashPathEffect(floatArrayOf(resources.displayMetrics.densityDpi / 70f, (resources.displayMetrics.densityDpi / 20f)), 0f)
        whiteStrokeWidth = (resources.displayMetrics.densityDpi/10f).toInt()
        grayStrokeWidth = (resources.displayMetrics.densityDpi/10f).toInt()
        mDrawColor = Color.argb(180, 255, 0, 0)

        xferPaint.apply {
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
            style = Paint.Style.STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            color = Color.WHITE
        }

        eraserPaint.color = Color.WHITE
        strokePaint.strokeWidth = (resources.displayMetrics.densityDpi/60f).toInt().toFloat()
        eraserPaint.strokeWidth = (resources.displayMetrics.densityDpi/50f).toInt().toFloat()
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics)
        red = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    }

    enum class DrawType {
        LINE,
        EMOJI,
        ERASE
    }

    /**
     * Consumes the passed bitmap, which is recycled here, so the caller must not use it
     * afterwards.
     */
    fun cropToMask(orgBitmap: Bitmap): Bitmap {

        val tempPath = Path()
        val tempPaint = Paint().also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = brushSize + 20
            it.isAntiAlias = true
        }
        val croppedBitmap = Bitmap.createBitmap(orgBitmap.width, orgBitmap.height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(croppedBitmap)

        if (this::vMask.isInitialized) {
            drawMask(canvas)
        }

        undoStack.forEach {
            when(it) {
                is PaintedPath -> {
                    tempPath.addPath(it.path)

                    Paint(it.paint).apply {
                        // Setting BLACK also resets alpha to 255, so strokes painted at alpha 127
                        // still count as full coverage. Dropping the color filter stops mDrawColor
                        // from replacing that black.
                        color = Color.BLACK
                        colorFilter = null
                    }.also { tP ->
                        canvas.drawPath(it.path, tP)
                    }
                }
                is InitPaintedPath -> {
                    tempPath.addPath(it.path)

                    Paint(it.paint).apply {
                        color = Color.BLACK
                        colorFilter = null
                    }.also { tP ->
                        canvas.drawPath(it.path, tP)
                    }
                }
                else -> return@forEach
            }
        }

        // Keep only the source pixels that fall inside the drawn paths.
        tempPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // With SRC_IN, each source pixel is kept in proportion to the coverage already drawn at
        // that spot, and every other pixel becomes transparent.
        canvas.drawBitmap(orgBitmap, 0f, 0f, tempPaint)

        orgBitmap.recycle()

        return BitmapLoader.trimTransparentEdges(croppedBitmap)

    }

    /**
     * Draws committed strokes oldest first, then the stroke still being dragged.
     */
    fun drawPaths(canvas: Canvas) {
        for (item in undoStack) {
            when (item) {
                is PaintedPath -> {
                    canvas.drawPath(item.path, item.paint)
                }
                is InitPaintedPath -> {
                    canvas.drawPath(item.path, item.paint)
                }
            }
        }

        canvas.drawPath(currentPath, drawingPaint)

        // If a caller switched drawingPaint to FILL, it goes back to STROKE after a single frame.
        if (drawingPaint.style == Paint.Style.FILL) {
            drawingPaint.style = Paint.Style.STROKE
        }
    }

    fun drawMask(canvas: Canvas) {
        if (this::maskRect.isInitialized && this::tMask.isInitialized) {
            canvas.drawBitmap(tMask, maskRect.left, maskRect.top, maskPaint)
        }
    }

    fun resetPaint() {

        currentPath = CustomPath()
        items.clear()

        drawingPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = brushSize + 20
            alpha = 127
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            // The SRC color filter replaces the paint's color with mDrawColor when drawing, so
            // strokes show the draw color rather than brushColor.
            this.colorFilter = PorterDuffColorFilter(mDrawColor, PorterDuff.Mode.SRC)
        }

        drawType = DrawType.LINE

        maskPaint.apply {
            isAntiAlias = true
            alpha = 255
            this.colorFilter = PorterDuffColorFilter(mDrawColor, PorterDuff.Mode.SRC_ATOP)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        // This copy is taken at each reset. Its FILL_AND_STROKE style with zero width fills the
        // inside of an initial path instead of outlining it.
        initPaint = Paint(drawingPaint).also {
            it.strokeWidth = 0f
            it.style = Paint.Style.FILL_AND_STROKE
        }

    }

    private val shader: Shader
        get() {
            val bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.tex3)
            return BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }

    override fun onDraw(canvas: Canvas) {
        try {
            // The mask goes first so that painted strokes sit on top of it. Any drawing failure is
            // printed and skipped instead of crashing the frame.
            if (this::vMask.isInitialized) {
                drawMask(canvas)
            }
            drawPaths(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Replaced on every size change, so strokes drawn into the old bitmap are dropped.
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmapCanvas = Canvas(bitmap)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets touches reach views underneath while drawing is off.
        if (!brushDrawingMode) return false

        val x = event.x
        val y = event.y

        currentX = event.x
        currentY = event.y

        // This compares the raw action, so secondary-pointer actions match no branch and only
        // trigger an invalidate.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                redoStack.clear()

                currentPath.reset()
                drawPath.reset()

                items.clear()

                currentPath.moveTo(x, y)
                prevX = x
                prevY = y

                lastX = 0f
                lastY = 0f

                drawPath.moveTo(x, y)

                midX = currentX
                midY = currentY
                prevX = x
                prevY = y
            }
            MotionEvent.ACTION_UP -> {
                textPaint.textSize = resources.getDimension(R.dimen.draw_emoji_text_size)
                font_size = textPaint.textSize
                lastX = prevX
                lastY = prevY
                // The path ends at the last point that passed the slop check, not at the lift
                // position.
                currentPath.lineTo(prevX, prevY)
                // Throws if onSizeChanged never saw a nonzero size, because bitmapCanvas is still
                // null.
                bitmapCanvas!!.drawPath(currentPath, drawingPaint)

                // After the push, currentPath points to a new path, so the stacked item keeps the
                // finished stroke.
                undoStack.push(PaintedPath(currentPath, drawingPaint))
                currentPath = CustomPath()

                items = mutableListOf()

            }
            MotionEvent.ACTION_MOVE -> {
                // Smooth the path by curving through the midpoints of successive touch points.
                val next = currentX + midX
                // For example, mid (10,10) and current (20,30) give quadTo(10,10,15,20).
                val next1 = currentY + midY

                drawPath.quadTo(midX, midY, (next / 2), (next1 / 2))
                midX = currentX
                midY = currentY

                val dx = abs(x - prevX)
                val dy = abs(y - prevY)

                // Points closer than touchSlop on both axes are skipped. From prev (100,100), a
                // move to (103,102) is ignored with the default of 4.
                if (dx >= touchSlop || dy >= touchSlop) {
                    val val1 = x + prevX
                    val val2 = y + prevY

                    currentPath.quadTo(prevX, prevY, (val1 / 2), (val2 / 2))

                    prevX = x
                    prevY = y

                    if (drawType == DrawType.ERASE) {
                        // Only erase strokes are drawn into the offscreen canvas while the finger
                        // moves.
                        bitmapCanvas!!.drawPath(currentPath, drawingPaint)
                    }
                }

                moveX = x
                moveY = y
            }
        }

        invalidate()
        return true
    }

    fun setBrushEraserColor(color: Int) {
        drawingPaint.color = color
        brushDrawingMode = true
    }

    fun setBrushEraserSize(size: Float) {
        eraserSize = size
        // Unlike brushSize, no offset is added here. The next brushSize assignment or resetPaint
        // replaces this width with brushSize plus 20.
        drawingPaint.strokeWidth = eraserSize
    }

    /**
     * The setter takes dp, but the getter returns pixels. Setting 40 at density 2.5 stores and
     * returns 100. Both IMAGE_SIZE and touchSlop are companion values shared by every instance.
     */
    var imageSize: Float
        get() = IMAGE_SIZE.toFloat()
        set(i) {
            val resources = this.resources
            val f = resources.displayMetrics.scaledDensity
            touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
            val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, resources.displayMetrics).toInt()
            try {
                // Every cached bitmap is recycled before the map is cleared, so references taken
                // from it earlier become unusable.
                for (bitmap in bitmapHashMap.values) {
                    bitmap.recycle()
                }
                bitmapHashMap.clear()
                System.gc()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            IMAGE_SIZE = size
        }

    fun setDrawColor(i: Int) {
        // Keeps the RGB of i and forces alpha to 180, so 0xFF00FF00 becomes argb(180, 0, 255, 0).
        // Paints take it up only on the next resetPaint.
        mDrawColor = Color.argb(180, i shr 16 and 255, i shr 8 and 255, i and 255)
    }

    fun setInitMask(mask: Bitmap) {
        vMask = mask

        // maskRect must already be assigned, or this throws. The mask is stretched to the rect's
        // size without filtering.
        tMask = Bitmap.createScaledBitmap(vMask, maskRect.width().toInt(), maskRect.height().toInt(), false)

        invalidate()

    }

    fun setInitPath(path: CustomPath?) {
        // A null path throws here. The pushed item draws with the current initPaint and counts as
        // a stroke in both onDraw and cropToMask.
        vInitPath = path!!
        undoStack.push(InitPaintedPath(path, initPaint))

        invalidate()

    }
    fun setOriginalBitmap(b: Bitmap) {
        // The bitmap held before is recycled, so callers must not keep drawing it.
        if (this::orgBitmap.isInitialized) {
            orgBitmap.recycle()
        }
        orgBitmap = b
    }

    fun setTouching(b: Boolean) {

    }

    companion object {
        var IMAGE_SIZE = 90
        var touchSlop = 4.0f
    }
}
