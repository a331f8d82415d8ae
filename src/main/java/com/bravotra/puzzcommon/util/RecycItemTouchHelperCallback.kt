/*
 * Adapts ItemTouchHelper to a DragListener: it picks drag and swipe directions from the layout
 * type and orientation, and forwards move, selection, swipe and release events to the listener.
 * Long-press drag follows the listener's isDragEnabled, while swipe by gesture stays off. Grids
 * get four-way drag and no swipe directions; lists drag along one axis and, when swipeEnabled is
 * set, get swipe directions on the other.
 */
package com.bravotra.puzzcommon.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class RecycItemTouchHelperCallback(
    private val mItemListener: DragListener,
    private val verticalDrag: Boolean = false,
    private val swipeEnabled: Boolean = true // 是否启用滑动删除
) : ItemTouchHelper.Callback() {
    /**
     * While this is true, the adapter's last position gets no drag directions and cannot be picked
     * up; the adapter is dereferenced only in that case and must then be non-null.
     */
    private var lastItemFixed = false // 为 true 时最后一项不可拖动
    override fun isLongPressDragEnabled(): Boolean {
        // ItemTouchHelper asks this on each long press, so the listener can switch dragging on and
        // off at any time.
        return mItemListener.isDragEnabled()
    }
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }


    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val directionFlags: Int

        if (recyclerView.layoutManager is GridLayoutManager) {
            // 网格只支持四向拖动（不支持滑动删除）
            directionFlags =
                if (lastItemFixed && viewHolder.adapterPosition == recyclerView.adapter!!.itemCount - 1) 0
                else (ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            // The 0 swipe argument grants grids no swipe directions.
            return makeMovementFlags(directionFlags, 0)
        } else {
            // 列表支持拖动 + 可选滑动删除
            val dragFlags: Int

            if (verticalDrag) {
                // 纵向拖动，横向滑动
                dragFlags =
                    if (lastItemFixed && viewHolder.adapterPosition == recyclerView.adapter!!.itemCount - 1) 0
                    else ItemTouchHelper.UP or ItemTouchHelper.DOWN

                // swipeEnabled only decides whether swipe directions are granted. Swiping still
                // never starts because isItemViewSwipeEnabled returns false.
                val dir = if (swipeEnabled) {
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else {
                    0
                }
                return makeMovementFlags(dragFlags, dir)
            } else {
                // 横向拖动，纵向滑动
                dragFlags =
                    if (lastItemFixed && viewHolder.adapterPosition == recyclerView.adapter!!.itemCount - 1) 0
                    else ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

                val dir = if (swipeEnabled) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {
                    0
                }
                return makeMovementFlags(dragFlags, dir)
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The listener's Boolean goes back to ItemTouchHelper, which takes true to mean that the
        // item moved to the target's position.
        return mItemListener.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // super runs first, so ItemTouchHelper's own handling comes before the listener's.
        super.onSelectedChanged(holder, actionState)
        mItemListener.onSelectedChanged(holder,actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 滑动删除
        mItemListener.onItemSwiped(viewHolder.adapterPosition)
    }
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Runs when an interaction ends and the view is reset; the listener hears of the release
        // after super has cleared the view's drag state.
        super.clearView(recyclerView, viewHolder)
        mItemListener.onItemReleased(viewHolder, recyclerView)
    }

}
