/*
 * Shows device photos in a grid grouped under date headers, loads further pages as the user
 * scrolls, and in select mode lets the user pick up to nine photos. loadPhotos resets the view
 * model's paging, shows a loading dialog and starts a load. The view model's loading LiveData then
 * calls onPhotosLoaded, which closes the dialog, records the item count and refreshes the adapter.
 * The adapter reads viewModel.items directly, where String entries are date headers and MediaItem
 * entries are photos. A tap either passes the photo's uri to the uri listener or toggles its
 * checkbox, and checked photos gather in selectedPhotos, which goes to the photos listener and is
 * cleared on stop and destroy.
 */
package com.bravotra.puzzcommon.puzzlephoto

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravotra.puzzcommon.R.id as Ids
import com.bravotra.puzzcommon.R.layout as Layouts
import com.bravotra.puzzcommon.R.string as Strings
import com.bravotra.puzzcommon.dialog.LoadingDialog
import com.bravotra.puzzcommon.model.MediaItem
import com.bravotra.puzzcommon.databinding.FragmentPuzzlePhotoItemBinding
import com.bravotra.puzzcommon.mvvm.BaseMVVMPhotoFragment
import com.bravotra.puzzcommon.util.DateUtils
import com.bravotra.puzzcommon.util.UriPathUtils
import java.util.Locale

/**
 * spanCount sets the grid's column count, the width a date header spans, and how many trailing
 * items lose their bottom offset in PhotoItemDecoration.
 */
class PuzzlePhotoItemFragment( val spanCount: Int = 3) : BaseMVVMPhotoFragment<FragmentPuzzlePhotoItemBinding, PuzzlePhotoItemMVVMViewModel>() {

    /**
     * When true, checkboxes are shown and tapping a photo toggles its box. When false, a tap
     * passes the photo's uri to the uri listener.
     */
    private var selectMode: Boolean = false

    /**
     * Size of viewModel.items after the last finished load. The scroll listener compares it with
     * currentPosition to tell that the last item has been bound.
     */
    private var photoCount: Int = 0

    /**
     * A photo tap is passed on only if more than 500 ms have gone by since the last tap that was
     * passed on.
     */
    private var lastClickTime: Long = 0
    private val clickInterval: Int = 500

    /**
     * Keyed by adapter position. LinkedHashMap keeps insertion order, so the photos listener gets
     * photos in the order they were picked.
     */
    private val selectedPhotos: LinkedHashMap<Int, MediaItem> = LinkedHashMap()

    override fun getLayoutId(): Int {
        return Layouts.fragment_puzzle_photo_item
    }

    override fun initView(data: Bundle?) {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.addItemDecoration(PhotoItemDecoration())
        // The adapter holds the view model's own items list, so pages the view model adds show up
        // after notifyDataSetChanged in onPhotosLoaded.
        binding.recyclerView.adapter = PhotoSelectAdapter(viewModel.items)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (currentPosition == photoCount - 1 && viewModel.canLoadMore) {
                        viewModel.loadPhoto(requireContext())
                        // 在加载更多过程中，展示加载框
                        if (viewModel.canLoadMore) {
                            LoadingDialog.show(requireActivity(), getString(Strings.loading))
                        }
                    }
                }
            }
        })
        viewModel.loading.observe(viewLifecycleOwner) {
            // Only a true value refreshes the grid. A false value leaves any open dialog showing.
            onPhotosLoaded(it)
        }
    }

    /**
     * Written by onBindViewHolder on every bind and read by the scroll listener.
     */
    private var currentPosition = 0

    /**
     * Lower-cases the path with the root locale before matching the extension, so "IMG.JPG" passes
     * and "clip.gif" fails.
     */
    fun isSupportedImage(path: String): Boolean {
        return path.lowercase(Locale.ROOT).endsWith(".jpg") ||
                path.lowercase(Locale.ROOT).endsWith(".png") ||
                path.lowercase(Locale.ROOT).endsWith(".bmp")||
                path.lowercase(Locale.ROOT).endsWith(".jpeg")||
                path.lowercase(Locale.ROOT).endsWith(".webp")||
                path.lowercase(Locale.ROOT).endsWith(".heic")||
                path.lowercase(Locale.ROOT).endsWith(".cr2")||
                path.lowercase(Locale.ROOT).endsWith(".heif")
    }

    private fun onPhotosLoaded(loaded: Boolean) {
        if (loaded) {
            LoadingDialog.dismiss()
            photoCount = viewModel.items.size
            binding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun initListeners() {}

    fun loadPhotos(demoList: ArrayList<MediaItem>) {
        // If the permission is missing, the method returns without loading or showing the dialog.
        // hasPermissions does not request it.
        if (!hasPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            return
        }
        // 加载前重置分页并显示加载框
        viewModel.offset = 0
        viewModel.canLoadMore = true
        LoadingDialog.show(requireActivity(), getString(Strings.loading))
        viewModel.loadPhoto(requireContext(), demoList)
    }


    /**
     * Reads the view tag set in onBindViewHolder: 0 for date headers and -1 for photos. Headers
     * get a 16 px left, 15 px top and 8 px bottom offset, and photos get no left or bottom offset.
     */
    inner class PhotoItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            when (view.tag) {
                0 -> {
                    outRect.left = 16
                    outRect.top = 15
                    outRect.bottom = 8
                }

                else -> {
                    outRect.left =0
                    outRect.bottom = 0
                }
            }
            // Drops the bottom offset for the last spanCount positions. With 10 items and
            // spanCount 3, position 7 gives 10 - 7 - 1 = 2 < 3, so it is zeroed. Position 6 gives
            // 3, so it keeps its offset.
            if (spanCount > parent.adapter!!.itemCount - parent.getChildAdapterPosition(view) -1){
                outRect.bottom = 0
            }
        }
    }

    /**
     * mPhotoList mixes String date headers and MediaItem photos. getItemViewType and
     * onBindViewHolder branch on that type.
     */
    inner class PhotoSelectAdapter(private var mPhotoList: ArrayList<Any>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Header strings equal to this value are shown as the localized "today" text instead of a
         * date and weekday.
         */
        private val todayText = DateUtils.getToday()
        /**
         * Bounds of the run of photos around the last bound photo. They hold the indices of the
         * headers that bound the run, or -1 and the list size at the edges.
         */
        private  var rangeStart = -1
        private var rangeEnd = -1
        private  val maxSelectCount = 9

        /**
         * Recomputes only when the position falls outside the current range. It walks both ways
         * until it meets a String header or passes the list's edge. For [H, p, p, H, p] at
         * position 1, the start stops at 0 and the end stops at 3.
         */
        private fun expandRange(position: Int) {
            if (position > rangeEnd || rangeStart > position) {
                var tempStart = position
                var tempEnd = position
                var startReached = false
                var endReached = false
                while (!startReached || !endReached) {
                    // Walk back until a date header or the start of the list
                    if (!startReached && tempStart >= 0 && mPhotoList[tempStart] !is String) {
                        tempStart--
                    } else {
                        startReached = true
                    }
                    // Walk forward until a date header or the end of the list
                    if (!endReached && tempEnd < mPhotoList.size && mPhotoList[tempEnd] !is String) {
                        tempEnd++
                    } else {
                        endReached = true
                    }
                }
                rangeStart = tempStart
                rangeEnd = tempEnd
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            //设置当前item 占据 列数
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup =  object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Header rows take the full spanCount so each date starts its own row.
                        // Photos take one column.
                        return if (getItemViewType(position) == 0) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return mPhotoList.size
        }

        override fun getItemViewType(position: Int): Int {
            val item = mPhotoList[position]
            // Anything that is not a MediaItem is treated as a header of type 0.
            return if (item is MediaItem) 1 else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            currentPosition = position
            when (holder) {
                is DateHolder -> {
                    val date  = mPhotoList[position] as String
                    if (date ==todayText) {
                        holder.dateText.text = requireContext().getString(Strings.string_today)
                    } else {
                        holder.dateText.text = date + " " + DateUtils.getWeekdayName(date)
                    }
                    // Tag 0 marks a header for PhotoItemDecoration.
                    holder.rootView.tag = 0
                }

                is PhotoHolder -> {
                    val bean = mPhotoList[position] as MediaItem
                    holder.photo.tag = bean

                    val str = bean.uri.toString()
                    // Uris with the android.resource: scheme show the demo label.
                    if (str.startsWith("android.resource:")) {
                        holder.demoText.visibility = View.VISIBLE
                    } else {
                        holder.demoText.visibility = View.GONE
                    }

                    if (selectMode){
                        holder.checkBox.visibility = View.VISIBLE
                    }else{
                        holder.checkBox.visibility = View.GONE
                    }
                    // The listener is set again on every bind, so a recycled holder acts on the
                    // bean it now shows.
                    holder.photo.setOnClickListener {
                        if (selectMode){
                            val path = UriPathUtils.getPath(requireContext(), bean.uri)
                            // A null path is treated as supported. Toggling the box fires the
                            // checkbox listener below, which enforces the count limit and the
                            // format check.
                            if (path != null&&!isSupportedImage(path)){
                                Toast.makeText(requireContext(), "暂不支持此格式", Toast.LENGTH_SHORT).show()
                            }else{
                                holder.checkBox.isChecked = !holder.checkBox.isChecked
                            }

                        }else{
                            val currentTime = System.currentTimeMillis()
                            // A negative difference, such as after the clock moves back, also lets
                            // the tap through, so taps do not stay blocked.
                            if (currentTime - lastClickTime > clickInterval || currentTime - lastClickTime < 0) {
                                lastClickTime = currentTime
                                if (getUriListener() != null) {
                                    getUriListener()!!(bean.uri)
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        "No select listener is set!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    if (selectMode){
                        // 清除复选框的旧监听器
                        holder.checkBox.setOnCheckedChangeListener(null)
                        // The box is checked only if this position has an entry whose selected
                        // flag is true.
                        val select = if (selectedPhotos.containsKey(position)){
                           val selectedItem = selectedPhotos[position]
                            selectedItem != null&&selectedItem.selected
                        }else false
                        holder.checkBox.isChecked = select

                        // 设置复选框的新监听器
                        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                            val path = UriPathUtils.getPath(requireContext(), bean.uri)
                            if (isChecked) {
                                // 检查选中个数限制
                                if (selectedPhotos.size >maxSelectCount-1) {
                                    holder.checkBox.isChecked = false
                                    bean.selected = false
                                    Toast.makeText(context, "最多选择${maxSelectCount}张照片噢！", Toast.LENGTH_SHORT).show()
                                }else if (path != null&&!isSupportedImage(path)){
                                    holder.checkBox.isChecked = false
                                    bean.selected = false
                                    Toast.makeText(requireContext(), "暂不支持此格式", Toast.LENGTH_SHORT).show()
                                } else {
                                    bean.selected = true
                                    selectedPhotos[position] = bean
                                    // The whole map is passed on each change, not just the photo
                                    // that changed.
                                    getPhotosListener()!!.invoke(selectedPhotos)
                                }
                            } else {
                                selectedPhotos.remove(position)
                                getPhotosListener()!!.invoke(selectedPhotos)
                                bean.selected = false
                            }
                        }
                    }

                    // 加载图片
                    val sUri = if (bean.size>0L)  bean.uri.toString() else bean.uri
                    // Glide is tied to this fragment, so the request follows the fragment's
                    // lifecycle.
                    Glide.with(this@PuzzlePhotoItemFragment).load(sUri).into(holder.photo)

                    expandRange(position)
                    // Tag -1 sends photos to the else branch in PhotoItemDecoration.
                    holder.rootView.tag = -1
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 0 inflates the date header layout. Every other type falls through to the
            // photo grid cell.
            when (viewType) {
                // 创建日期头
                0 -> {
                    val view = LayoutInflater.from(requireContext())
                        .inflate(Layouts.puzzle_item_photo_select_date, parent, false)
                    return DateHolder(view)
                }
            }
            val view =
                LayoutInflater.from(requireContext()).inflate(Layouts.puzzle_item_photo_select_grid, parent, false)
            return PhotoHolder(view)
        }


        inner class DateHolder(view: View) : RecyclerView.ViewHolder(view) {
            val rootView = view
            val dateText: TextView = view.findViewById(Ids.date)
        }

        inner class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
            val rootView = view
            val photo: ImageView = view.findViewById(Ids.photo)
            val demoText: TextView = view.findViewById(Ids.tv_demo)
            val checkBox: CheckBox = view.findViewById(Ids.cb_check)
        }
    }

    /**
     * Returns true only if every permission is granted, and true for an empty array. Denied
     * permissions are collected but not requested.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        val permissionsToRequest = ArrayList<String>()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            }
        }

        return permissionsToRequest.isEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Selection is cleared again when the fragment is destroyed, after the clear in onStop.
        selectedPhotos.clear()
    }

    override fun onStop() {
        super.onStop()
        // Clearing on stop means a fragment that returns to the foreground starts with no photos
        // picked.
        selectedPhotos.clear()
    }

}
