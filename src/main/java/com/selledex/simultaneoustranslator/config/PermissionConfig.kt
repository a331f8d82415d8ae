/*
 * Exposes one boolean flag, permissionStorage, persisted through Preference and defaulting to
 * false.
 */
package com.selledex.simultaneoustranslator.config

import com.selledex.simultaneoustranslator.util.Preference

object PermissionConfig {
    private val permissionStore = Preference("permissionStorage", false)

    internal var permissionStorage: Boolean by permissionStore
}
