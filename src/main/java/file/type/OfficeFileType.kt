/*
 * Maps an upper-case hex header string to a document type by its leading characters.
 */
package file.type

import android.text.TextUtils
import java.util.Locale

enum class OfficeFileType(val fileTypeName:String,val magicNumber:String){

    XLS("XLS",  "D0CF11E0")  ,
    DOC("DOC",  "D0CF11E0")  ,
    DOCX("DOCX",  "504B0304")  ,
    XLSX("XLSX",  "504B0304")  ,
    PDF("PDF",  "255044462D312E"),
    NOT_EXITS_ENUM("","");

    companion object{


        fun   fromMagicNumber( magicNumberCode:String ):OfficeFileType{

            if (!TextUtils.isEmpty(magicNumberCode)){
                // values() runs in declaration order and the first match is returned. A header
                // shared by XLS and DOC therefore resolves to XLS, and one shared by DOCX and XLSX
                // resolves to DOCX.
                values().forEach { officeFileType ->
                    if (magicNumberCode.uppercase(Locale.ROOT).startsWith(officeFileType.magicNumber,false)){
                        return officeFileType
                    }
                }
            }

            return NOT_EXITS_ENUM
        }

    }
}
