/*
 * Callbacks that a drag helper forwards to its owner for moves, release, swipe, whether dragging
 * is on, and selection changes.
 */
package com.bravotra.puzzcommon.util

import androidx.recyclerview.widget.RecyclerView

interface DragListener  {
    fun onItemMove(start : Int, toIndex : Int):Boolean
    fun onItemReleased(viewHolder: RecyclerView.ViewHolder?, recyclerView: RecyclerView)
    fun onItemSwiped(index : Int):Boolean
    fun isDragEnabled():Boolean
    fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int)
}
