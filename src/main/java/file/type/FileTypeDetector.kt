/*
 * Works out an office document's type from the file's first bytes. readFileHeader reads up to 28
 * bytes, bytesToHex turns them into a hex string, and detectFileType upper-cases that string and
 * lets OfficeFileType match it by prefix.
 */
package file.type

import android.text.TextUtils
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import okhttp3.internal.and

object FileTypeDetector {

 @Suppress("NAME_SHADOWING")
    private   fun bytesToHex(bytes:ByteArray?): String? {

        val stringBuilder = StringBuilder()

        if ( bytes == null || bytes.isEmpty()){
            return null
        }

        bytes.forEach { byte ->

            var hex  = Integer.toHexString( byte  and  0xFF )

            if (hex.length < 2){

                stringBuilder.append(0)
            }
            stringBuilder.append(hex)

        }

        return stringBuilder.toString()
    }

    fun readFileHeader(callBackPath:String?):String? {

        val header = ByteArray(28)

        var fileInputStream:FileInputStream? = null
        try {
            fileInputStream = FileInputStream( callBackPath ?: return null )
            // A short file fills fewer than 28 bytes and the rest of the buffer stays zero; the
            // returned count is not checked.
            fileInputStream.read(header,0,28)

        } catch (e: IOException) {
            e.printStackTrace()
            return   null
        }finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return bytesToHex(header)
    }

    fun detectFileType (callBackFilePath:String?) : OfficeFileType{

        val headerBytes = readFileHeader(callBackFilePath)
        // A null header comes from a null path or a read error and maps to NOT_EXITS_ENUM.
        return if (TextUtils.isEmpty(headerBytes)){
            OfficeFileType.NOT_EXITS_ENUM
        }else{
            OfficeFileType.fromMagicNumber(headerBytes?.uppercase(Locale.ROOT)?:"")
        }
    }


}
