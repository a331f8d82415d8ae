/*
 * Builds a vertical or horizontal strip puzzle from the photo paths in the launching intent, shows
 * the strips in a RecyclerView and exports them as one saved image. initView turns each path into
 * an HVPuzzleBean in viewModel.beans, which PuzzleAdapter displays and, in edit mode, lets the
 * user drag to reorder, while ItemDecoration spaces the rows by innerGap and outerGap. The panel
 * fragments in relayout_menu call back through PuzzleInterface to change corners, gaps, background
 * colour and the bean list, and each change is written to the view model before the adapter or
 * decoration is refreshed. Export crops every strip with the same gap rule the decoration uses and
 * posts the bitmaps to bitmapsLiveData, whose observer joins and saves them and returns the saved
 * path as the activity result.
 */
package com.bravotra.puzzlemodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.puzzlephoto.PuzzlePhotoItemFragment
import com.bravotra.puzzcommon.util.ActivityHelper
import com.bravotra.puzzcommon.util.DragListener
import com.bravotra.puzzcommon.util.ImageLoaderUtil
import com.bravotra.puzzcommon.util.ImageSaver
import com.bravotra.puzzcommon.util.RecycItemTouchHelperCallback
import com.bravotra.puzzcommon.util.UriPathUtils
import com.bravotra.puzzlemodel.databinding.ActivityTransverseLongitudinalBinding
import com.bravotra.puzzlemodel.databinding.RecycItemPuzzleBinding
import com.bravotra.puzzlemodel.bean.HVPuzzleBean
import com.bravotra.puzzlemodel.transverselongitudinal.HVMVVMDialog
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface
import com.bravotra.puzzlemodel.transverselongitudinal.TransverseLongitudinalMVVMViewModel
import com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment
import com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment
import com.bravotra.puzzlemodel.transverselongitudinal.fragment.EditFragment
import com.bravotra.puzzlemodel.transverselongitudinal.fragment.MenuFragment

import java.util.Collections

import kotlinx.coroutines.runBlocking

class TransverseLongitudinalActivity :
    BaseMVVMActivity<ActivityTransverseLongitudinalBinding, TransverseLongitudinalMVVMViewModel>(),
    PuzzleInterface, View.OnClickListener {
    /**
     * Log tag used when joining the exported bitmaps yields null.
     */
    private val tag: String = TransverseLongitudinalActivity::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.activity_transverse_longitudinal

    /**
     * Reads the photo paths and the orientation from the intent. When there is at least one path,
     * it fills viewModel.beans and then sets up the screen in order: title bar, RecyclerView and
     * adapter, background colour, observers, album fragment and, on a first launch only, the menu
     * panel.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        binding.setClickListener(this)
        val photoList = intent.getStringArrayListExtra("photoList")!!
        viewModel.isVertical = intent.getBooleanExtra("isVertical", true)
        // An empty list finishes the activity at once. The "photoList" extra must be present, or
        // reading it throws before this check is reached.
        if (photoList.isNotEmpty()) {
            // Cleared first so the list holds exactly one bean per path, in the intent's order,
            // even if the view model already held beans.
            viewModel.beans.clear()
            if (viewModel.isVertical) {
                findViewById<TextView>(R.id.txt_top_title).text = getString(R.string.vertical_puzzle)
            } else {
                // 横向时交换stripWidth和stripHeight
                findViewById<TextView>(R.id.txt_top_title).text = getString(R.string.horizontal_puzzle)
                // The strip sizes are swapped before the beans are built, so every HVPuzzleBean in
                // horizontal mode is created with the swapped values.
                val temp = viewModel.stripWidth
                viewModel.stripWidth = viewModel.stripHeight
                viewModel.stripHeight = temp
            }
            for (imagePath in photoList) {
                viewModel.beans.add(
                    HVPuzzleBean(
                        imagePath,
                        viewModel.stripWidth,
                        viewModel.stripHeight
                    )
                )
            }
            // 注册页面管理
            ActivityHelper.instance.register(this)
            // Starting with editing false keeps the export button visible, and a tap on an
            // item opens the crop dialog rather than edit mode.
            viewModel.editing.setValue(false)
            initTopTitleView()
//        初始化主拼接界面
            initRecyclerView(viewModel.beans, false)
//        初始化边框
            onBackgroundColorChanged(viewModel.bgColor)
//        监听与更新
            initObserver()
            // The album fragment is looked up by tag or added, and its URI listener is set again
            // on every run.
            initPhoto()
            // Only a first launch adds the menu panel here.
            if (savedInstanceState == null) {
                showFragment(viewModel.menuPanel)
            }
            // Rebinds every row so they reflect the beans and the editing state set above.
            puzzleAdapter.notifyDataSetChanged()
        } else {
            // An empty list closes the activity without calling setResult.
            Toast.makeText(this, "列表数据为空", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Export button in the title bar. It is hidden while editing is true or while a panel other
     * than the menu is shown.
     */
    private var rightTitleView: TextView? = null

    /**
     * The panel fragments are created lazily by showFragment and then reused. editFragment and
     * backgroundFragment can be read from outside, but only this class sets them.
     */
    var editFragment: EditFragment? = null
        private set
    var backgroundFragment: BackgroundFragment? = null
        private set
    private var borderFragment: BorderFragment? = null
    private var photoFragment: PuzzlePhotoItemFragment? = null
    private var menuFragment: MenuFragment? = null

    //    初始化标题视图
    private fun initTopTitleView() {
        // 返回按钮
        findViewById<ImageView>(R.id.image_return).setOnClickListener {
            this.onBackPressed()
        }
        rightTitleView = findViewById<TextView>(R.id.txt_top_title_right)
        rightTitleView?.visibility = View.VISIBLE
        rightTitleView?.text = getString(R.string.str_puzzle_export)
        // A tap exports the puzzle. Every bean is decoded and cropped in list order, and the list
        // is then posted to bitmapsLiveData, whose observer in initObserver joins and saves it.
        rightTitleView?.setOnClickListener {
            // 按各项边距裁切每张图片，结果交给bitmapsLiveData合并保存
            runBlocking {
                // Inside runBlocking, this is the coroutine scope, so the activity is named with a
                // label wherever a Context is needed. runBlocking returns only after the loop has
                // finished.
                val innerGap = viewModel.innerGap
                val outerGap = viewModel.outerGap
                val bitmaps = ArrayList<Bitmap>()
                for (i in viewModel.beans.indices) {
                    val left: Int
                    val top: Int
                    val right: Int
                    val bottom: Int
                    val size: Int
                    val orientation: Int
                    if (viewModel.isVertical) {
                        // Vertical mode: every strip gets the full side gap (innerGap +
                        // outerGap), only the first strip gets a top gap, and every strip
                        // but the last gets only innerGap at the bottom. This is the same rule
                        // ItemDecoration applies on screen, so the export matches the preview.
                        // Example: innerGap 4, outerGap 6 gives sides 10, first top
                        // 10, inner bottoms 4, last bottom 10.
                        left = innerGap + outerGap
                        right = innerGap + outerGap
                        top = if (i == 0) {
                            innerGap + outerGap
                        } else {
                            0
                        }
                        bottom = if (i == viewModel.beans.size - 1) {
                            innerGap + outerGap
                        } else {
                            innerGap
                        }
                        // The strip thickness is stripWidth in vertical mode and stripHeight in
                        // horizontal mode. initView swapped the two values for horizontal mode, so
                        // this reads the same logical dimension either way.
                        size = ImageSaver.dpToPx(this@TransverseLongitudinalActivity, viewModel.stripWidth)
                        // orientation 0 means vertical and 1 horizontal, the same codes the
                        // adapter passes to puzzleView.setViewData.
                        orientation = 0
                    } else {
                        // Horizontal mode is the same rule turned sideways: top and bottom always
                        // get the full gap, only the first strip gets a left gap, and each strip
                        // but the last gets only innerGap on its right.
                        top = innerGap + outerGap
                        bottom = innerGap + outerGap
                        left = if (i == 0) {
                            innerGap + outerGap
                        } else {
                            0
                        }
                        right = if (i == viewModel.beans.size - 1) {
                            innerGap + outerGap
                        } else {
                            innerGap
                        }
                        size = ImageSaver.dpToPx(this@TransverseLongitudinalActivity, viewModel.stripHeight)
                        orientation = 1
                    }
                    // 圆角半径
                    val cornerRadiusPx =
                        ImageSaver.dpToPx(this@TransverseLongitudinalActivity, viewModel.cornerRadius.toFloat())
                    // imagePath holds a URI string. UriPathUtils turns it into a file path so
                    // BitmapFactory can decode each strip's full file from disk.
                    val uri = Uri.parse(viewModel.beans[i].imagePath)
                    val bitmap =
                        BitmapFactory.decodeFile(UriPathUtils.getPath(this@TransverseLongitudinalActivity, uri))
                    // The bean's own rectf is passed with the gaps, the corner radius in px, the
                    // strip thickness in px and bgColor, so each strip is cropped and framed one
                    // at a time.
                    val croppedBitmap = ImageSaver.cropRoundedBitmap(
                        left,
                        top,
                        right,
                        bottom,
                        cornerRadiusPx,
                        size,
                        orientation,
                        bitmap,
                        viewModel.bgColor,
                        viewModel.beans[i].rectf
                    )
                    bitmaps.add(croppedBitmap)
                }
                // setValue delivers synchronously to an active observer, so the join and save
                // start before this click handler returns.
                viewModel.bitmapsLiveData.setValue(bitmaps)
            }
        }

        // 回调取色拾色器
        binding.colorPicker.setOnActionUpListener {
            // Releasing the picker hides it. The sampled colour only reaches the background panel
            // if that panel has already been created.
            binding.colorPicker.visibility = View.GONE
            backgroundFragment?.selectColor(binding.colorPicker.color, -1)
        }
    }

    /**
     * Shows one panel in relayout_menu. All existing panels are hidden first; the chosen one is
     * created and added under its tag on first use, or shown again after that. A position matching
     * no panel leaves every panel hidden.
     */
    private fun showFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        hideAllFragments(transaction)
        // 根据位置显示不同Fragment
        when (position) {
            viewModel.menuPanel -> { // 菜单
                if (menuFragment == null) {
                    menuFragment = MenuFragment()
                    transaction.add(R.id.relayout_menu, menuFragment!!,
                        "menu_fragment")
                } else {
                    transaction.show(menuFragment!!)
                }
            }
            viewModel.borderPanel -> { // 边框
                if (borderFragment == null) {
                    borderFragment = BorderFragment()
                    transaction.add(R.id.relayout_menu, borderFragment!!,
                        "border_fragment")
                } else {
                    transaction.show(borderFragment!!)
                }
            }
            viewModel.editPanel -> { // 编辑
                if (editFragment == null) {
                    editFragment = EditFragment()
                    transaction.add(R.id.relayout_menu, editFragment!!,
                        "edit_fragment")
                } else {
                    transaction.show(editFragment!!)
                }
//                一旦进入编辑页面，就要保持可编辑状态
                viewModel.editing.setValue(true)
                // The adapter must turn editable too, or dragging stays disabled and no row shows
                // its selection highlight.
                puzzleAdapter.setEditable(true)
                // The edit panel gets the current bean list and selection each time it is shown,
                // not only when it is created.
                editFragment!!.restorePhotos(viewModel.beans, viewModel.selectedIndex)
            }
            viewModel.backgroundPanel -> { // 背景
                if (backgroundFragment == null) {
                    backgroundFragment = BackgroundFragment()
                    transaction.add(R.id.relayout_menu, backgroundFragment!!,
                        "bg_fragment")
                } else {
                    transaction.show(backgroundFragment!!)
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved; that
        // change is then not kept in the saved state.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only panels that exist are hidden. A null field means that panel was never added.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        menuFragment?.let { transaction.hide(it) }
        borderFragment?.let { transaction.hide(it) }
        editFragment?.let { transaction.hide(it) }
        backgroundFragment?.let { transaction.hide(it) }
    }

    private var itemTouchHelper: ItemTouchHelper? = null
    private var itemDecoration: ItemDecoration? = null
    /**
     * Sets up a LinearLayoutManager in the strip direction, a new PuzzleAdapter over puzzleBeans
     * and an ItemTouchHelper for dragging, then sets editing to isEdit. Called with
     * viewModel.beans, the adapter holds that same list object until updatePhotos replaces it with
     * a copy.
     */
    private fun initRecyclerView(puzzleBeans: ArrayList<HVPuzzleBean>, isEdit: Boolean) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation =
            if (viewModel.isVertical) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager
        puzzleAdapter = PuzzleAdapter(this,
            puzzleBeans,
            viewModel.isVertical,
            isEdit,
            object : PuzzleAdapter.OnPuzzleActionListener {
                override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                    // The moved item becomes the selection and selectedIndex follows it. EditFragment
                    // only mirrors the swap while it is visible.
                    puzzleAdapter.selectItem(toPosition)
                    viewModel.selectedIndex = toPosition
                    editFragment?.let {
                        if (it.isVisible) {
                            it.swapPhotos(viewModel.beans, fromPosition, toPosition)
                        }
                    }
                }

                // Selecting a row refreshes the edit panel while it is visible. Outside edit mode,
                // the tap also opens HVMVVMDialog for that bean, and a confirmed bean replaces the
                // one at the tapped position.
                override fun onItemClicked(position: Int, puzzleItem: HVPuzzleBean) {
                    puzzleAdapter.selectItem(position)
                    viewModel.selectedIndex = position
                    editFragment?.let {
                        if (it.isVisible) {
                            editFragment?.restorePhotos(viewModel.beans, viewModel.selectedIndex)
                        }
                    }

                    // initView sets editing before any row can be tapped, so the value is present
                    // here.
                    if (!viewModel.editing.value!!) {
                        HVMVVMDialog(puzzleItem, object : HVMVVMDialog.OnCropConfirmListener {
                            override fun onBeanConfirmed(puzzleBean: HVPuzzleBean) {
                                puzzleAdapter.updatePhoto(position, puzzleBean)
                            }
                        }).show(supportFragmentManager, "del_choose_dialog")
                    }
                }
            })
        binding.recyclerView.adapter = puzzleAdapter
        // RecycItemTouchHelperCallback drives the adapter through its DragListener methods. Each
        // run of this function attaches a new helper.
        val callback = RecycItemTouchHelperCallback(puzzleAdapter, viewModel.isVertical)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)

        // editing is set after the adapter exists, because its observer toggles the export button.
        viewModel.editing.value = isEdit
    }

    /**
     * Adapter for the strips. photoList is the bound list; isEditable switches dragging, the
     * markers and the selection highlight; listener receives taps and moves.
     */
    class PuzzleAdapter(
        private val context: Context,
        private var photoList:  ArrayList<HVPuzzleBean>,
        private var isVerticalOrientation: Boolean,
        private var isEditable: Boolean,
        private var listener: OnPuzzleActionListener? = null,
        paddingHorizontal: Int = 0,
        paddingVertical: Int = 0
    ) : RecyclerView.Adapter<PuzzleAdapter.ViewHolder>(), DragListener {
        /**
         * Set when a drag begins, so the release rebinds every row instead of relying on
         * notifyItemMoved alone.
         */
        private var needNotify: Boolean = false

        interface OnPuzzleActionListener {
            fun onItemMoved(fromPosition: Int, toPosition: Int)

            fun onItemClicked(position: Int, puzzleItem: HVPuzzleBean)
        }

        // 开始拖动时标记需要整体刷新，并显示加载视图
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Outside edit mode, selection changes are ignored and no loading view appears.
            if (!isEditable) return

            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                needNotify = true
            }
            // The held row shows its loading view until onItemReleased hides it again.
            if (viewHolder != null) {
                ImageLoaderUtil.clearMemory(viewHolder.itemView.context)
                (viewHolder as ViewHolder).binding.loadingView.visibility = View.VISIBLE
            }
        }

        /**
         * Copies the list and also turns editing off in the adapter, because it passes false to
         * updatePhotos. Callers such as onRoundChanged and onEditFinished therefore leave the rows
         * non-editable.
         */
        fun setPhotos(photos:  ArrayList<HVPuzzleBean>) {
            updatePhotos(photos, false)
        }

        /**
         * Replaces one bean in place and rebinds only that row. position must lie within
         * photoList.
         */
        fun updatePhoto(position: Int, bean: HVPuzzleBean) {
            photoList[position] = bean
            notifyItemChanged(position)
        }

        override fun onItemReleased(viewHolder: RecyclerView.ViewHolder?, view: RecyclerView) {
            if (needNotify) {
                notifyDataSetChanged()
            }
            if (viewHolder != null) {
                (viewHolder as ViewHolder).binding.loadingView.visibility = View.GONE
            }
        }

        /**
         * Clears isSelected on every bean, marks the one at position and rebinds all rows so the
         * old highlight disappears. An out-of-range position throws.
         */
        fun selectItem(position: Int) {
            for (i in 0..<photoList.size) {
                photoList[i].isSelected = false
            }
            photoList[position].isSelected = true
            notifyDataSetChanged()
        }

        /**
         * Swaps the two positions in photoList and tells the listener. While photoList is the same
         * object as viewModel.beans, the swap reorders viewModel.beans as well.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            Collections.swap(photoList, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            if (listener != null) {
                listener!!.onItemMoved(fromPosition, toPosition)
            }
            return true
        }

        override fun getItemCount(): Int {
            return photoList.size
        }

        /**
         * Keeps a copy of photos, so later reordering inside the adapter no longer reaches the
         * caller's list.
         */
        fun updatePhotos(photos: ArrayList<HVPuzzleBean>, isEdit: Boolean) {
            photoList = ArrayList(photos)
            isEditable = isEdit
            notifyDataSetChanged()
        }

        fun setEditable(editable: Boolean) {
            isEditable = editable
            notifyDataSetChanged()
        }

        /**
         * Removes the row. A bad position is caught and printed, and all rows are rebound either
         * way.
         */
        override fun onItemSwiped(position: Int): Boolean {
            try {
                photoList.removeAt(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            notifyDataSetChanged()
            return true
        }

        /**
         * 当长按对应的item 是否开启拖动
         */
        override fun isDragEnabled(): Boolean {
            return isEditable
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<RecycItemPuzzleBinding>(LayoutInflater.from(parent.context), R.layout.recyc_item_puzzle, parent, false)
            return ViewHolder(binding)
        }

        // 设置图片尺寸、编辑状态标记与选中背景，并异步加载图片
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val pzBean = photoList[position]
            // The size comes from the bean's imgWidth and imgHeight in dp. The container is reset
            // to transparent first because holders are reused, and the blue highlight is then
            // added only for a selected bean in edit mode.
            val layoutParams = holder.binding.puzzleView.layoutParams
            layoutParams.width = ImageSaver.dpToPx(context, pzBean.imgWidth)
            holder.binding.puzzleView.layoutParams.height = ImageSaver.dpToPx(context, pzBean.imgHeight)
            holder.binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            if (isEditable) {
                if (isVerticalOrientation) {
                    holder.binding.selectedMarker.visibility = View.VISIBLE
                    holder.binding.unselectedMarker.visibility = View.GONE
                } else {
                    holder.binding.selectedMarker.visibility = View.GONE
                    holder.binding.unselectedMarker.visibility = View.VISIBLE
                }
                if (pzBean.isSelected) {
                    holder.binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.color0084FF))
                }
            } else {
                holder.binding.selectedMarker.visibility = View.GONE
                holder.binding.unselectedMarker.visibility = View.GONE
            }
            // The bitmap loads asynchronously and is handed to puzzleView with orientation code 0
            // for vertical and 1 for horizontal.
            Glide.with(context)
                .asBitmap()
                .load(pzBean.imagePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.binding.puzzleView.setViewData(bitmap, pzBean, if (isVerticalOrientation) 0 else 1)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            // The click uses the position and bean captured at this bind.
            holder.binding.puzzleView.setOnClickListener {
                listener?.onItemClicked(position, pzBean)
            }
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only reused for
         * the same position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ViewHolder(val binding: RecycItemPuzzleBinding) : RecyclerView.ViewHolder(binding.root)
    }


    /**
     * Reuses the album fragment stored under photo_fragment or adds a new one, then sets its URI
     * listener. A picked URI goes to the edit panel as a string, and showContentView switches the
     * layouts back.
     */
    private fun initPhoto() {
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager has already restored the album fragment.
        photoFragment = supportFragmentManager.findFragmentByTag("photo_fragment") as PuzzlePhotoItemFragment?
        if (photoFragment == null) {
            photoFragment = PuzzlePhotoItemFragment()
            transaction.add(R.id.fragment_album_container, photoFragment!!, "photo_fragment")
        } else {
            transaction.show(photoFragment!!)
        }
        photoFragment!!.setUriListener {
            editFragment?.applyPickedPhoto(it.toString())
            showContentView()
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Receives the edit panel's new bean list. Each bean is resized and only the one at position
     * is selected; the adapter then switches to an editable copy of the list and scrolls to that
     * bean. viewModel.beans is not changed here.
     */
    override fun onBeansReplaced(beans: ArrayList<HVPuzzleBean>, position: Int) {
        for (bean in beans) {
            // Displayed sizes are the strip dimensions minus stripInset. Example: stripWidth 300,
            // stripInset 20 gives width 280.
            bean.imgHeight = viewModel.stripHeight - viewModel.stripInset
            bean.imgWidth = viewModel.stripWidth - viewModel.stripInset
            bean.isSelected = false
        }
        beans[position].isSelected = true
        puzzleAdapter.updatePhotos(beans, true)
        binding.recyclerView.scrollToPosition(position)
    }

    /**
     * Ends editing. With a list, viewModel.beans becomes a fresh list of those beans, resized and
     * unselected, and selectedIndex becomes position. In either case the edit panel's photos are
     * emptied, editing goes false, the menu is shown and the adapter rebinds from viewModel.beans
     * without edit mode.
     */
    override fun onEditFinished(beans: ArrayList<HVPuzzleBean>?, position: Int) {
        if (beans != null) {
            for (bean in beans) {
                bean.imgHeight = viewModel.stripHeight - viewModel.stripInset
                bean.imgWidth = viewModel.stripWidth - viewModel.stripInset
                bean.isSelected = false
            }
            viewModel.beans = ArrayList()
            viewModel.beans.addAll(beans)
            editFragment?.photos = ArrayList()
            viewModel.selectedIndex = position
        } else {
            // A null list means the insert was cancelled: selection is cleared everywhere and
            // selectedIndex is set to -1.
            viewModel.selectedIndex = -1
            editFragment?.photos = ArrayList()
            for (bean in viewModel.beans) {
                bean.isSelected = false
            }
        }
        viewModel.editing.setValue(false)
        showFragment(viewModel.menuPanel)
        puzzleAdapter.setPhotos(viewModel.beans)
    }

    private fun toggleRightTitle(hide: Boolean) {
        if (hide) {
            rightTitleView?.visibility = View.GONE
        } else {
            rightTitleView?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows albumLayout and hides puzzleLayout. onOpenAlbum does the reverse.
     */
    fun showContentView() {
        binding.puzzleLayout.visibility = View.GONE
        binding.albumLayout.visibility = View.VISIBLE
    }

    /**
     * Only the cancel button is handled. Other clicks routed here through the binding do nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.img_puzzle_cancel) {
            // 隐藏相册
            showContentView()
        }
    }

    /**
     * The order matters. editing goes false first, showFragment then sets it back to true for the
     * edit panel, and the export button ends up visible only for the menu panel.
     */
    override fun onPanelSelected(panel: Int) {
//        切换布局时设为非编辑状态
        viewModel.editing.setValue(false)
//        替换fragment
        showFragment(panel)
        toggleRightTitle(panel != viewModel.menuPanel) // 只有menuFragment显示要显示保存按钮
//        隐藏取色器
        hideColorPicker()
    }

    fun hideColorPicker() {
        if (binding.colorPicker.visibility == View.VISIBLE) {
            binding.colorPicker.visibility = View.GONE
        }
    }

    override fun onRoundChanged(round: Int) {
        // Bean corners are stored in px, while cornerRadius keeps the dp value. Export converts it
        // again through dpToPx.
        val roundPx = ImageSaver.dpToPx(this, round.toFloat())
        for (pieceBean in viewModel.beans) {
            pieceBean.imgRound = roundPx
        }
        viewModel.cornerRadius = round
        // setPhotos rebinds every row with the new corners and leaves the adapter non-editable.
        puzzleAdapter.setPhotos(viewModel.beans)
    }

    /**
     * initView also calls this to apply the stored colour, so it must not depend on any panel
     * existing.
     */
    override fun onBackgroundColorChanged(color: Int) {
        binding.flContent.setBackgroundColor(color)
        viewModel.bgColor = color
//        切换边框颜色时隐藏取色器
        hideColorPicker()
    }

    override fun onOuterGapChanged(gap: Int) {
        // The old decoration is removed first. Otherwise decorations stack up and their offsets
        // add together. The last item is found from the layout's own item count, so an insert or
        // a delete needs no rebuild.
        if (itemDecoration != null) {
            binding.recyclerView.removeItemDecoration(itemDecoration!!)
        }
        // This stored outerGap is also the value export reads.
        viewModel.outerGap = gap
        itemDecoration = ItemDecoration(
            viewModel.innerGap,
            viewModel.outerGap,
            viewModel.isVertical
        )
        binding.recyclerView.addItemDecoration(itemDecoration!!)
    }

    override fun onInnerGapChanged(gap: Int) {
        // Same remove-then-add step as onOuterGapChanged, so only one decoration is ever attached.
        if (itemDecoration != null) {
            binding.recyclerView.removeItemDecoration(itemDecoration!!)
        }
        // innerGap is the gap between items and the outer margin, which export also reads.
        viewModel.innerGap = gap
        itemDecoration = ItemDecoration(
            viewModel.innerGap,
            viewModel.outerGap,
            viewModel.isVertical
        )
        binding.recyclerView.addItemDecoration(itemDecoration!!)
    }

    /**
     * Shows puzzleLayout, hides albumLayout and asks the album fragment to load with an empty
     * list. photoFragment must already exist, which initPhoto ensures during initView.
     */
    override fun onOpenAlbum() {
        binding.puzzleLayout.visibility = View.VISIBLE
        binding.albumLayout.visibility = View.GONE
        photoFragment!!.loadPhotos(ArrayList())
    }

    /**
     * Snapshots flContent into an RGB_565 bitmap so the picker samples colours from what is
     * actually drawn. flContent must already be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    override fun onPickColor() {
//        先生成一个与flContent大小一致的Bitmap
        val tempBitmap = Bitmap.createBitmap(
            binding.flContent.width,
            binding.flContent.height,
            Bitmap.Config.RGB_565
        )
//        将flContent的内容绘制到tempBitmap上
        val canvas = Canvas(tempBitmap)
        binding.flContent.draw(canvas)
        binding.colorPicker.setTempBitmap(tempBitmap)
        binding.colorPicker.setPickView(binding.flContent)
        binding.colorPicker.visibility = View.VISIBLE
    }

    /**
     * Assigned in initRecyclerView; any access before that throws.
     */
    lateinit var puzzleAdapter: PuzzleAdapter
    private fun initObserver() {
        // true hides the export button and false shows it.
        viewModel.editing.observe(this) {
            toggleRightTitle(it)
        }
        // Joins the cropped strips along the strip direction. Example: vertical strips of 300×100,
        // 300×120 and 300×90 give a 300×310 image, with the cross size taken from the last bitmap.
        viewModel.bitmapsLiveData.observe(this) { saveList ->
            var totalWidth = 0
            var totalHeight = 0
            for (i in saveList.indices) {
                if (viewModel.isVertical) {
                    // 纵向：高度为所有子Bitmap高度之和，宽度取子Bitmap的宽度
                    totalHeight += saveList[i].height
                    totalWidth = saveList[i].width
                } else {
                    // 横向：宽度为所有子Bitmap宽度之和，高度取子Bitmap的高度
                    totalWidth += saveList[i].width
                    totalHeight = saveList[i].height
                }
            }
            // 合并bitmap
            var combinedBitmap = ImageSaver.concatBitmaps(saveList, totalWidth, totalHeight, viewModel.isVertical)
            // A null join only logs and returns; the activity stays open and sets no result.
            if (combinedBitmap == null) {
                Log.e(tag, "bitmap为空")
                return@observe
            }
            // 保存合并后的图片
            ImageSaver.saveToPictures(this, combinedBitmap) { success: Boolean, path: String ->
                if (success) {
                    // The joined bitmap is recycled only after the save reports success.
                    combinedBitmap!!.recycle()
                    val intent = Intent()
                    intent.putExtra("edit_result", path)
                    // The saved path is returned in "edit_result".
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    Toast.makeText(this, "导出失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * margin receives innerGap and padding receives outerGap. Outer edges get both values; the gap
     * between neighbouring items gets only margin.
     */
    class ItemDecoration(
        private var margin: Int,
        private var padding: Int,
        private var isVertical: Boolean
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (isVertical) {
                outRect.left = margin + padding
                outRect.right = margin + padding
                // Only the first item gets a top offset. Every other item relies on the bottom
                // offset of the item above it.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = margin + padding
                }
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    // 最后一项底部留出完整间距
                    outRect.bottom = margin + padding
                } else {
                    // 其余项底部只留margin
                    outRect.bottom = margin
                }
            } else {
                outRect.top = margin + padding
                outRect.bottom = margin + padding
                if (parent.getChildAdapterPosition(view) == 0) {
                    // 第一项左侧
                    outRect.left = margin + padding
                }
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    // 最后一项右侧留出完整间距
                    outRect.right = margin + padding
                } else {
                    // 其余项右侧只留margin
                    outRect.right = margin
                }
            }
        }
    }
}
