/*
 * Turns text into a black-and-white QR code Bitmap. createQrBitmap encodes with ZXing at the
 * highest error correction and UTF-8. It passes the matrix through trimMatrix to drop the blank
 * border, then paints one pixel per matrix cell. Any failure yields null.
 */
package com.valrifen.utils

import android.graphics.Bitmap
import java.util.Hashtable
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeGenerator {
    /**
     * 裁剪矩阵，去除空白区域
     */
    private fun trimMatrix(matrix: BitMatrix): BitMatrix {
        // rec holds the left, top, width and height of the set bits; copying starts at that
        // corner, so the result begins with the code itself.
        val rec = matrix.enclosingRectangle
        val resWidth = rec[2] + 1
        val resHeight = rec[3] + 1
        val resMatrix = BitMatrix(resWidth, resHeight)
        resMatrix.clear()
        for (i in 0 until resWidth) {
            for (j in 0 until resHeight) {
                if (matrix.get(i + rec[0], j + rec[1])) resMatrix.set(i, j)
            }
        }
        return resMatrix
    }

    /**
     * 生成二维码 Bitmap
     * @param content 输入文本
     * @param widthAndHeight 二维码的尺寸（宽高）
     * @return 生成的二维码 Bitmap
     */
    fun createQrBitmap(content: String, widthAndHeight: Int): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            // 编码类型
            val formate = BarcodeFormat.QR_CODE
            // 设置二维码参数（容错级别、编码）
            val hints = Hashtable<EncodeHintType, Any>()
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 设置容错级别为H（最高）
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8" // 设置编码方式为UTF-8

            val bm = writer.encode(content, formate, widthAndHeight, widthAndHeight, hints)
            // After trimming, the bitmap's size follows the code and is no larger than
            // widthAndHeight.
            val bitMatrix = trimMatrix(bm)
            val width = bitMatrix.width
            val height = bitMatrix.height

            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0x000000
                    } else {
                        pixels[y * width + x] = 0xffffff
                    }
                }
            }

            // RGB_565 has no alpha channel, so the zero alpha in these colour ints still gives
            // opaque black and white.
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply {
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
