/*
 * Checks that Preference gives the default for a key never set and the stored value after set, for
 * each supported type.
 */
package com.selledex.simultaneoustranslator.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class PreferenceTest {

    data class Profile(val name: String, val sizes: List<Int>) : Serializable

    @Test
    fun eachTypeReadsItsDefaultThenTheStoredValue() {
        // 5_000_000_000 is beyond the Int range, so a long kept as an int would fail.
        val cases = listOf<Triple<String, Any, Any>>(
            Triple("long", 1L, 5_000_000_000L),
            Triple("string", "a", "b"),
            Triple("int", 1, -7),
            Triple("boolean", false, true),
            Triple("float", 1.5f, 2.25f),
            // neither of the above: kept serialized (bytes beyond ASCII included)
            Triple("object", Profile("none", emptyList()), Profile("Zoë 照片 100%", listOf(3, 2))),
        )
        for ((key, default, value) in cases) {
            assertEquals(key, default, Preference(key, default).get())
            // Each step uses a fresh instance, so the value must come back from storage.
            Preference(key, default).set(value)
            assertEquals(key, value, Preference(key, default).get())
        }
    }
}
