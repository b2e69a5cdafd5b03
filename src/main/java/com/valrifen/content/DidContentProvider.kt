/*
 * Hands a stored device identifier to a fixed list of caller packages, and only if they are signed
 * with the same key as this app. The identifier comes back as a one-row cursor with a single
 * ybm_uuid column. Insert, update, delete and getType do nothing and return null or 0.
 */
package com.valrifen.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.valrifen.utils.UserSessionStore

class DidContentProvider : ContentProvider() {

    /**
     * Nothing is prepared at creation; the identifier is read from UserSessionStore on each
     * allowed query.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * The uri, projection, selection and sortOrder are ignored, so every call yields the same
     * column set.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val callingPackage = callingPackage
        // A null or unlisted caller package, or a listed one not signed with this app's key, gets
        // an empty cursor with the same ybm_uuid column, not an error.
        val context = context
        // The checks short-circuit from left to right, so signatures are compared only for a
        // non-empty, listed package when a context is available.
        if (!callingPackage.isNullOrEmpty() && allowedCallers.contains(callingPackage) && context != null
            && context.packageManager.checkSignatures(callingPackage, context.packageName) == PackageManager.SIGNATURE_MATCH) {
            // 允许访问
            val cursor = MatrixCursor(arrayOf("ybm_uuid"), 1)
            cursor.addRow(arrayOf(UserSessionStore.getGgDeviceId()))
            return cursor
        } else {
            // 拒绝访问
            return MatrixCursor(arrayOf("ybm_uuid"), 0)
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Writes are not supported, so zero affected rows are reported.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object {
        // 允许读取设备标识的调用方包名
        private val allowedCallers = setOf(
            "com.lannetia.ybs",
            "com.test.xyy.ybs",
            "com.normeno.app.crm",
            "com.normeno.app.crm.debug",
        )
    }
}
