/*
 * Copies a Glide-loaded bitmap and tiles a rotated text watermark, drawn with the given alpha,
 * across the copy. transform draws onto a new bitmap of the source size and wraps it in a resource
 * backed by Glide's bitmap pool. drawTiles builds one rotated text bitmap with
 * createWatermarkBitmap, stamps it in staggered rows past every edge, and then recycles it.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

class WatermarkTransformation(
    private val context: Context,
    private val watermarkText: String,
    private val angle: Float,
    private val alpha: Int,
    private val textSize: Float,
    private val density: Float
) : Transformation<Bitmap> {

    /**
     * outWidth and outHeight are not used, so the result keeps the source bitmap's dimensions.
     */
    override fun transform(resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val originalBitmap = resource.get()
        val resultBitmap = drawWatermark(originalBitmap)
        val bitmapPool = obtainBitmapPool()
        return BitmapResource.obtain(resultBitmap, bitmapPool)
    }

    @SuppressLint("UseKtx")
    private fun drawWatermark(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val config = bitmap.config ?: android.graphics.Bitmap.Config.ARGB_8888

        val resultBitmap = Bitmap.createBitmap(
            width,
            height,
            config
        )

        val canvas = Canvas(resultBitmap)

        // 绘制原图
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // 水印画笔
        val paint = Paint().apply {
            color = Color.BLACK
            textSize = this@WatermarkTransformation.textSize
            isAntiAlias = true
            alpha = this@WatermarkTransformation.alpha
            typeface = Typeface.DEFAULT_BOLD
            style = Paint.Style.FILL
        }

        // 铺满画布
        drawTiles(canvas, width, height, paint)

        return resultBitmap
    }

    private fun drawTiles(canvas: Canvas, w: Int, h: Int, paint: Paint) {
        val textBounds = Rect()
        paint.getTextBounds(watermarkText, 0, watermarkText.length, textBounds)
        // 创建单个水印的位图
        val singleWatermarkBitmap = createWatermarkBitmap(paint)

        val singleWidth = singleWatermarkBitmap.width
        val singleHeight = singleWatermarkBitmap.height

        // density scales the spacing between tiles, not the text: a 100px-wide tile with density
        // 1.5 gives a 150px step. A step of zero makes Kotlin's step throw, so each product must
        // be at least 1.
        val stepX = (singleWidth * density).toInt()
        val stepY = (singleHeight * density).toInt()

        // Rows and columns start one tile before the edge and end one tile past it, so partial
        // tiles cover the borders.
        for (i in -singleHeight..h + singleHeight step stepY) {
            // The row number is (i + singleHeight) / stepY, and odd rows shift by half a step.
            // With singleHeight 100 and stepY 150, i = -100 is row 0 with no shift, and i = 50 is
            // row 1, shifted.
            val offsetX = if ((i + singleHeight) / stepY % 2 == 0) 0 else stepX / 2
            for (j in -singleWidth..w + singleWidth step stepX) {
                // 绘制水印位图
                val x = (j + offsetX).toFloat()
                val y = i.toFloat()
                canvas.drawBitmap(singleWatermarkBitmap, x, y, null)
            }
        }

        // 回收位图
        singleWatermarkBitmap.recycle()
    }

    private fun createWatermarkBitmap(paint: Paint): Bitmap {
        // 为了确保文字不被截断，添加适当的内边距
        val padding = 20
        // 首先计算原始文本的边界
        val originalBounds = Rect()
        paint.getTextBounds(watermarkText, 0, watermarkText.length, originalBounds)

        // 增加边界以容纳内边距
        val textWidth = originalBounds.width() + padding * 2
        val textHeight = originalBounds.height() + padding * 2

        // 创建初始位图
        val bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制文字到中心位置
        val textX = padding.toFloat()
        // drawText takes a baseline, so placing it at the text height plus padding puts the glyphs
        // roughly inside the padded box.
        val textY = (originalBounds.height() + padding).toFloat()
        canvas.drawText(watermarkText, textX, textY, paint)

        // 创建旋转后的位图
        val matrix = Matrix()
        matrix.postRotate(angle, textWidth / 2f, textHeight / 2f)
        // Rotating about the center yields a bitmap sized to the rotated bounds, so a tilted tile
        // is wider and taller than the text box; filtering smooths the rotated edges.
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, textWidth, textHeight, matrix, true)

        return rotatedBitmap
    }

    private fun obtainBitmapPool(): BitmapPool = Glide.get(context).bitmapPool

    /**
     * The key embeds the current time, so each call returns a different string, even for identical
     * parameters.
     */
    override fun getId(): String =
        "watermark_${watermarkText}_${angle}_${alpha}_${textSize}_${density}_${System.currentTimeMillis()}"
}
