/*
 * Deep-copies a list by writing it through Java object serialization into a byte array and reading
 * it back, so every object the list reaches must be Serializable.
 */
package com.valrifen.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@Throws(IOException::class, ClassNotFoundException::class)
fun<T> List<T>?.deepCopy(): List<T>? {
    // A null receiver gives an empty list, not null.
    if (this == null) {
        return emptyList()
    }
    val bao = ByteArrayOutputStream()
    val oos = ObjectOutputStream(bao); oos.writeObject(this)
    val bis = ByteArrayInputStream(bao.toByteArray())
    val ois = ObjectInputStream(bis)
    val cloneObject = ois.readObject()
    return if (cloneObject != null) {
        cloneObject as List<T>?
    } else {
        null
    }
}
