/*
 * Checks that MediaItem equality and hashing depend on the uri alone, whatever the date, number,
 * path or selection flag hold.
 */
package com.bravotra.puzzcommon.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaItemTest {

    @Test
    fun itemsAreTheSameByUriAlone() {
        val uri = "content://media/external/images/media/7"
        val item = MediaItem(Uri.parse(uri), "2024-01-01", 10, path = "/a.jpg")
        val same = MediaItem(Uri.parse(uri), "2025-02-02", 99, path = "/b.jpg", selected = true)
        assertEquals(item, same)
        // A set of size one needs hashCode to agree with equals, so hashing must also ignore every
        // field but the uri.
        assertEquals(1, setOf(item, same).size)
        assertNotEquals(item, MediaItem(Uri.parse("content://media/external/images/media/8"), "2024-01-01", 10, path = "/a.jpg"))
    }
}
