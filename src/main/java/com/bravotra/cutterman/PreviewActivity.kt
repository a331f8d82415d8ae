/*
 * Shows the bitmaps held in CutterManConfig in two grids and, on export, saves them one at a time
 * through ImageSaver, then returns their paths to the caller. initView reads the grid counts from
 * the intent and sets up both recyclers over the same shared list. It also observes
 * viewModel.previewReady, which saveNextBitmap sets once per export run. saveNextBitmap uses
 * saveNumber as its cursor and resultPaths as its output. It sets previewReady to true when the
 * cursor reaches the list size and to false on the first failed save. The observer dismisses the
 * loading dialog that the export button shows, then either finishes with the paths or shows a
 * toast.
 */
package com.bravotra.cutterman

import com.bravotra.cutterman.R.layout as LayoutRes
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravotra.cutterman.databinding.ActivityPreviewBinding
import com.bravotra.cutterman.databinding.RecyclerCutterManItemBinding
import com.bravotra.cutterman.databinding.RecyclerCutterManShowBinding
import com.bravotra.puzzcommon.dialog.LoadingDialog
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.util.ActivityHelper
import com.bravotra.puzzcommon.util.ImageSaver

class PreviewActivity : BaseMVVMActivity<ActivityPreviewBinding, PreMVVMViewModel>() {


    override fun getLayoutId(): Int? {
        return LayoutRes.activity_preview
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.instance.register(this);
        // 设置全屏模式
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        initTopBar();
        // Both counts default to 0 when an extra is missing. They must be read before the recycler
        // setups, which return early when the horizontal count is 0 and leave both grids empty.
        horizontalPicNumber = intent.getIntExtra("horizontalPicNumber", 0)
        verticalPicNumber = intent.getIntExtra("verticalPicNumber", 0)
        initItemRecycler();
        initShowRecycler();
        // Dismissing first closes the dialog on both outcomes that saveNextBitmap can report.
        viewModel.previewReady.observe(this) {
            LoadingDialog.dismiss()
            if (it) {
                // The shared list is replaced here, not cleared in place. The adapters keep their
                // reference to the old list, so the previews still show while the result is
                // returned. After a failure it stays, so that a retry saves the rest.
                CutterManConfig.bitmaps = ArrayList()
                Log.e(
                    "保存照片",
                    "保存路径：" + verticalPicNumber + " --- " + " " + horizontalPicNumber + "  " + resultPaths.size
                )
                // edit_result carries the saved paths in the same order as the bitmap list,
                // together with the two grid counts read in initView.
                val intent = Intent()
                intent.putExtra("edit_result", resultPaths)
                intent.putExtra("horizontalPicNumber", horizontalPicNumber)
                intent.putExtra("verticalPicNumber", verticalPicNumber)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                Toast.makeText(this, "导出失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }



    /**
     * The initial 3 is always overwritten in initView, and the private setter leaves this class as
     * the only writer.
     */
    var horizontalPicNumber: Int = 3
        private set

    var verticalPicNumber: Int = 3
        private set

    private fun initTopBar() {
        findViewById<TextView>(R.id.txt_cutter_man_top_title).text = getString(R.string.string_preview)
        findViewById<ImageView>(R.id.image_cutter_man_return).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.txt_cutter_man_top_title_right).apply {
            visibility = View.VISIBLE
            text = getString(R.string.str_puzzle_export)
            setOnClickListener {
                // This dialog stays up until the previewReady observer dismisses it.
                LoadingDialog.show(this@PreviewActivity, "正在导出中...")
                saveNextBitmap()
            }
        }
    }

    /**
     * Index of the next bitmap to save, which also equals the number of successful saves so far.
     * No code in this class resets it.
     */
    var saveNumber = 0

    /**
     * Paths are appended in save order, so its size matches saveNumber.
     */
    val resultPaths = ArrayList<String>()

    // 逐张保存图片，全部保存完成后通知 viewModel
    private fun saveNextBitmap() {
        // Example: with 9 bitmaps, saves run at indices 0 to 8, and the call with saveNumber 9
        // reports success. With an empty list, the first call reports success at once and returns
        // no paths.
        if (saveNumber == CutterManConfig.bitmaps.size) {
            viewModel.previewReady.value = true
        } else {
            val bitmap = CutterManConfig.bitmaps[saveNumber]
            // Each success callback starts the next save, so saves run one at a time in list order
            // rather than in parallel.
            ImageSaver.saveToPictures(this, bitmap) { success, imagePath ->
                if (success) {
                    // saveNumber advances only on success. A failed save stops the run at the same
                    // index, and its path is never added, so resultPaths stays in step with the
                    // saved bitmaps and the next export goes on from there.
                    saveNumber++
                    resultPaths.add(imagePath)
                    saveNextBitmap()
                } else {
                    viewModel.previewReady.value = false
                }
            }
        }
    }

    /**
     * Thumbnails sit in a fixed 5-column grid. horizontalPicNumber only matters here through the
     * zero guard and the decoration.
     */
    private fun initItemRecycler() {
        if (horizontalPicNumber == 0) return
        binding.itemRecycler.apply {
            val mLayoutManager: LinearLayoutManager =
                GridLayoutManager(this@PreviewActivity, 5);
            // GridLayoutManager extends LinearLayoutManager, so the declared type accepts it. With
            // vertical orientation, 5 is the number of columns per row.
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL;
            layoutManager = mLayoutManager
            adapter = ItemAdapter(this@PreviewActivity,
                CutterManConfig.bitmaps)
            addItemDecoration(
                SpaceItemDecoration(
                    horizontalPicNumber
                )
            );
        }
    }

    class ItemAdapter(private var context: Context, private var itemList: ArrayList<Bitmap>) :
        RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: RecyclerCutterManItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
            /**
             * attachToRoot is false because the RecyclerView attaches item views itself and throws
             * if they already have a parent.
             */
            val binding: RecyclerCutterManItemBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    LayoutRes.recycler_cutter_man_item,
                    parent,
                    false
                );
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.image.setImageBitmap(itemList[position])
            // Labels are 1-based, so position 0 shows "1".
            holder.binding.index.text = (position + 1).toString()
        }

        override fun getItemCount(): Int {
            return itemList.size;
        }

    }

    private fun initShowRecycler() {
        if (horizontalPicNumber == 0) return
        binding.showRecycler.apply {
            val mLayoutManager: LinearLayoutManager =
                GridLayoutManager(this@PreviewActivity, horizontalPicNumber);
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL;
            layoutManager = mLayoutManager
            adapter = ShowAdapter(this@PreviewActivity,
                CutterManConfig.bitmaps)
            addItemDecoration(
                SpaceItemDecoration(
                    horizontalPicNumber
                )
            );
        }
    }

    class ShowAdapter(private var context: Context, private var itemList: ArrayList<Bitmap>) :
        RecyclerView.Adapter<ShowAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: RecyclerCutterManShowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
            val binding: RecyclerCutterManShowBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    LayoutRes.recycler_cutter_man_show,
                    parent,
                    false
                );
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Glide accepts a Bitmap as a load source and sets it on the image view, tied to the
            // activity's lifecycle through context.
            Glide
                .with(context)
                .load(itemList[position])
                .into(holder.binding.image)
        }

        override fun getItemCount(): Int {
            return itemList.size;
        }

    }

    /**
     * Every item gets a fixed 6-pixel inset on all four sides, so neighbouring items end up 12
     * pixels apart.
     */
    class SpaceItemDecoration(
        spacing: Int = 3
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = 6
            outRect.right = 6
            outRect.top = 6
            outRect.bottom = 6
        }
    }
}
