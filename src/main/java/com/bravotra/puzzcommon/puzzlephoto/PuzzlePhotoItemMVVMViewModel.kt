/*
 * Pages device images from MediaStore, newest modified first, 1000 rows at a time, into one flat
 * list that mixes day-header strings with MediaItem entries. loadPhoto runs the query on the IO
 * dispatcher and builds the page off the main thread. It then switches to Main to append the page,
 * advance offset and signal loading. offset, canLoadMore and items persist between calls, so each
 * finished page moves the next query further on, and a page read at offset 0 replaces the list,
 * putting any demo items first.
 */
package com.bravotra.puzzcommon.puzzlephoto

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzcommon.util.DateUtils
import com.bravotra.puzzcommon.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzlePhotoItemMVVMViewModel : BaseMVVMViewModel() {
    /**
     * Rows already read; it is the SQL offset of the next query and only changes on the main
     * thread after a page lands, so setting it back to 0 makes the next page replace items.
     */
    var offset = 0

    /**
     * Display order: a String entry is a day header for the MediaItem entries that follow it.
     */
    val items = arrayListOf<Any>()

    /**
     * Set false when a load starts and true once a page is in items.
     */
    val loading = MutableLiveData<Boolean>()

    private val pageSize = 1000

    /**
     * Stays true after a full page of 1000 rows; a page of 640 sets it false and stops further
     * loads.
     */
    var canLoadMore = true

    private var pageJob: Job? = null

    fun loadPhoto(context: Context, demoList: ArrayList<MediaItem> = arrayListOf()) {
        if (canLoadMore.not()) return
        loading.value = false
        // A page still loading is dropped; offset has not moved, so this call reads it again.
        pageJob?.cancel()
        pageJob = viewModelScope.launch(Dispatchers.IO) {
            // From Android 11 sort and limit go in a query Bundle, while older versions append
            // them to the sort-order string; with offset 2000 both read rows 2001 to 3000.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bundle = Bundle()
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                    "${MediaStore.Images.Media.DATE_MODIFIED} desc"
                )
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_LIMIT,
                    "$pageSize offset $offset"
                )

                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    bundle,
                    null
                )

            } else {

                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_MODIFIED} desc limit $pageSize offset $offset"
                )
            }

            // Rows are gathered here and handed to items on the main thread, where the list reads them.
            val page = arrayListOf<Any>()
            if (cursor != null) {
                cursor.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val dateColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                    val dataColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    var lastDate = ""

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val dateLong = cursor.getLong(dateColumn)
                        val dataString = cursor.getString(dataColumn)
                        val contentUri: Uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )

                        // DATE_ADDED holds seconds, so it is scaled to milliseconds before
                        // formatting.
                        val day = DateUtils.formatDate(dateLong * 1000)
                        // a date header goes in front of each new day
                        if (lastDate != day) page.add(day)

                        page.add(MediaItem(contentUri, day, id, context.contentResolver, dataString))

                        lastDate = day
                    }
                    withContext(Dispatchers.Main) {
                        if (offset == 0) {
                            items.clear()

                            if (demoList.size > 0) items.addAll(demoList)
                        }
                        items.addAll(page)
                        // Advances by cursor rows, not by entries added, because headers are not
                        // rows.
                        offset += cursor.count
                        canLoadMore = pageSize == cursor.count
                        loading.value = true
                    }
                }
            }
        }
    }


}
