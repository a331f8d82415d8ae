/*
 * Shows a list of photo strings as numbered, rounded thumbnails and lets the user reorder them by
 * dragging or remove them by swipe or the delete control. The backing list mData is edited in
 * place, so whoever passed it in sees every add, swap and removal. During a drag, onItemMove swaps
 * entries and sends only a move notification. onItemReleased then rebinds everything so the
 * 1-based numbers catch up, and tells the ChangeListener. Removals go through onItemSwiped, which
 * also reports the removed position to the listener.
 */
package com.bravotra.puzzcommon.puzzlephoto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bravotra.puzzcommon.R.layout as Layouts
import com.bravotra.puzzcommon.databinding.ItemMediaCheckedLayoutPuzzleBinding
import com.bravotra.puzzcommon.util.DragListener
import com.bravotra.puzzcommon.util.ImageLoaderUtil
import java.util.Collections

class MediaCheckedAdapter(val mData: ArrayList<String>) :
    RecyclerView.Adapter<MediaCheckedAdapter.ViewHolder>(), DragListener {

    /**
     * 标记是否拖动过元素，只要拖动过，则必然需要确保数据与UI请求，释放时也只有修改过数据，需要刷新数据，才执行通知
     */
    private var needsRefresh = false

    /**
     * 外部数据变化监听器
     */
    interface ChangeListener {
        /**
         * 删除元素之后回调
         */
        fun onItemRemoved(position: Int)

        /**
         * 在需要当排序之后，需要刷新页面之后执行某些操作的时候监听该事件
         */
        fun onAdapterRefreshed()
    }

    /**
     * 数据变化监听器
     */
    private var listener: ChangeListener? = null

    /**
     * 选中时/拖动时执行
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

        /**
         * 如果是拖动时，翻转状态
         */
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            needsRefresh = true
        }


        // 清理图片内存缓存，并显示删除控件
        viewHolder?.let {
            // Runs for every non-null holder whatever the action state, and assumes it is this
            // adapter's ViewHolder; the delete control stays visible until onItemReleased hides
            // it.
            ImageLoaderUtil.clearMemory(it.itemView.context)
            val holder = it as ViewHolder
            holder.itemBinding.contrlaytdelete.visibility = View.VISIBLE
        }
    }

    /**
     * 设置变化监听器
     */
    fun setChangeListener(listener: ChangeListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMediaCheckedLayoutPuzzleBinding>(
            LayoutInflater.from(parent.context),
            Layouts.item_media_checked_layout_puzzle,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * 必须要配合needsRefresh使用，所以在回调onMove方法时，
     * 不去通知UI更新，而是在手指离开屏幕时，才通知界面刷新。
     * 该方法可以在队列拖动结束时，手指离开屏幕时做的拖动结束，例如拖动队列结束之后，请求数据更新
     */
    override fun onItemReleased(viewHolder: RecyclerView.ViewHolder?, target: RecyclerView) {
        // 此处移动之后，没有返回移动前的位置，所以只能刷新整个界面
        if (needsRefresh) {
            // Needed because onItemMove only sends move notifications, which do not rebind items,
            // so the position + 1 labels stay stale until this full refresh.
            notifyDataSetChanged()
            listener?.onAdapterRefreshed()
        }

        // 隐藏删除控件
        viewHolder?.let {
            val holder = it as ViewHolder
            holder.itemBinding.contrlaytdelete.visibility = View.GONE
        }
    }

    /**
     * 移动视图条目的时候就执行
     */
    override fun onItemMove(from: Int, to: Int): Boolean {
        // Swaps just the two entries: with [a, b, c], from 0 and to 2 gives [c, b, a], not a shift
        // of b; the list is the caller's own instance, so the change shows there at once.
        Collections.swap(mData, from, to)

        // 通知更新当前两个
        notifyItemMoved(from, to)
        return true
    }

    /**
     * 删除元素之后，需要更新所有的Index, 更新逻辑交给监听器处理
     * 之后返回true，表示可以消费删除事件
     */
    override fun onItemSwiped(position: Int): Boolean {
        try {
            // An out-of-range position is caught and printed, and the code below still refreshes
            // and calls the listener with that position.
            mData.removeAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A full refresh rather than notifyItemRemoved, so every remaining item is rebound with
        // its new 1-based number and new click position.
        notifyDataSetChanged()
        listener?.onItemRemoved(position)
        return true
    }

    /**
     * 是否启用拖动
     */
    override fun isDragEnabled(): Boolean {
        return true
    }

    inner class ViewHolder(val itemBinding: ItemMediaCheckedLayoutPuzzleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
    }


    fun addPhoto(photo: String) {
        mData.add(photo)
        // No size limit is checked here; the fragment enforces selectMode before calling.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Shows 1-based order, so position 0 displays 1.
        holder.itemBinding.tvTypePosition.text = (position + 1).toString()
        holder.itemBinding.tvDelete.setOnClickListener {

            // The position captured at bind time; the full refreshes after removals and drag
            // releases rebind this listener with current positions.
            onItemSwiped(position)
        }
        // Each string is loaded as is by Glide, cropped to fill the view and given corners of
        // radius 10.
        Glide.with(holder.itemBinding.avatar.context).load(mData[position])
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(10)
                )
            )
            .into(holder.itemBinding.avatar)


    }

    override fun getItemCount(): Int {
        return mData.size
    }

}
