/*
 * Base type that gives subclasses such as MediaItem a shared read-only uri.
 */
package com.bravotra.puzzcommon.model

import android.net.Uri

open class UriHolder(val uri: Uri)
