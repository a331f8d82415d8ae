/*
 * Checks that PermissionConfig.permissionStorage reads false until it is set and reads back true
 * once stored.
 */
package com.selledex.simultaneoustranslator.config

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionConfigTest {

    // PermissionConfig's preferences stay those of the first test's application: store the default back
    @After
    fun reset() { PermissionConfig.permissionStorage = false }

    @Test
    fun storagePermissionDefaultsToFalseAndStoresTrue() {
        assertFalse(PermissionConfig.permissionStorage)
        PermissionConfig.permissionStorage = true
        assertTrue(PermissionConfig.permissionStorage)
    }
}
