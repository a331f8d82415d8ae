/*
 * Persists one typed value under a fixed key and exposes it either as a Kotlin property delegate
 * or through get and set. Every read and write goes through readValue and writeValue. These pick
 * the SharedPreferences accessor from the value's runtime type. Long, String, Int, Boolean and
 * Float are stored natively, and anything else is Java-serialized into a URL-encoded string. All
 * instances share the file sp_permission, so only the key separates their values.
 */
package com.selledex.simultaneoustranslator.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.selledex.simultaneoustranslator.MyApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

class Preference<T>(private val key: String, private val defaultValue: T) {
    companion object {
        private const val prefsFileName = "sp_permission"
        val prefsName: String
            get() = prefsFileName
    }

    /**
     * Resolved on first read or write, not when the instance is constructed.
     */
    private val prefs: SharedPreferences by lazy {
        MyApplication.initPrivacy().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deserialize(str: String): T {
        val redStr = URLDecoder.decode(str, "UTF-8")
        // Reverses serialize: after URL-decoding, ISO-8859-1 turns each char back into exactly one
        // byte, so the object stream sees the original bytes.
        val byteArrayInputStream = ByteArrayInputStream(redStr.toByteArray(Charset.forName("ISO-8859-1")))
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        val obj = objectInputStream.readObject()
        objectInputStream.close()
        byteArrayInputStream.close()
        return obj as T
    }

    private fun serialize(obj: Any?): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        // ISO-8859-1 maps every byte to one char, so no byte is lost in the string form. URL
        // encoding then keeps the raw control bytes out of the stored text.
        return URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8")
            .also { objectOutputStream.close() }.also { byteArrayOutputStream.close() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(name: String, defaultValue: T): T = with(prefs) {
        // The branch follows the default's type. For a false default, for example, the read goes
        // through getBoolean. For other types the default is serialized first, so a missing key
        // still decodes back to the default.
        return when (defaultValue) {
            is Long -> getLong(name, defaultValue as Long) as T
            is String -> getString(name, defaultValue as String) as T
            is Int -> getInt(name, defaultValue as Int) as T
            is Boolean -> getBoolean(name, defaultValue as Boolean) as T
            is Float -> getFloat(name, defaultValue as Float) as T
            else -> deserialize(getString(name, serialize(defaultValue))!!)
        }
    }

    @SuppressLint("CommitPrefEdits")
    private fun writeValue(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value as Long)
            is String -> putString(name, value as String)
            is Int -> putInt(name, value as Int)
            is Boolean -> putBoolean(name, value as Boolean)
            is Float -> putFloat(name, value as Float)
            else -> putString(name, serialize(value))
        }.apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(key, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(key, value)
    }

    fun get(): T {
        return readValue(key, defaultValue)
    }

    fun set(value: T) {
        writeValue(key, value)
    }
}
