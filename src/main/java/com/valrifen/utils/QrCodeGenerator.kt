package com.valrifen.utils

import android.graphics.Bitmap
import java.util.Hashtable
import r5.f_2
import t4.a_2
import t4.g_2
import t4.k_2
import y4.b_2

object QrCodeGenerator {
    /**
     * 裁剪矩阵，去除空白区域
     */
    private fun trimMatrix(matrix: b_2): b_2 {
        val rec = matrix.f()
        val resWidth = rec[2] + 1
        val resHeight = rec[3] + 1
        val resMatrix = b_2(resWidth, resHeight)
        resMatrix.a()
        for (i in 0 until resWidth) {
            for (j in 0 until resHeight) {
                if (matrix.d(i + rec[0], j + rec[1])) resMatrix.l(i, j)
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
        // Any exception during encoding or drawing yields null instead of throwing.
        return try {
            val writer = k_2()
            // 编码类型
            val formate = a_2.QR_CODE
            // 设置二维码参数（容错级别、编码）
            val hints = Hashtable<g_2, Any>()
            hints[g_2.ERROR_CORRECTION] = f_2.H // 设置容错级别为H（最高）
            hints[g_2.CHARACTER_SET] = "UTF-8" // 设置编码方式为UTF-8

            val bm = writer.a(content, formate, widthAndHeight, widthAndHeight, hints)
            // The bitmap takes its size from the trimmed matrix, so it can differ from
            // widthAndHeight.
            val bitMatrix = trimMatrix(bm)
            val width = bitMatrix.j()
            val height = bitMatrix.g()

            val pixels = IntArray(width * height)

            for (y in 0 until width) {
                for (x in 0 until height) {
                    if (bitMatrix.d(y, x)) {
                        // These colours carry no alpha byte. RGB_565 stores no alpha, so they draw
                        // as opaque black and white.
                        pixels[y * width + x] = 0x000000
                    } else {
                        pixels[y * width + x] = 0xffffff
                    }
                }
            }

            // RGB_565 uses two bytes per pixel, half of ARGB_8888, which is enough for a
            // two-colour code.
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply {
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
