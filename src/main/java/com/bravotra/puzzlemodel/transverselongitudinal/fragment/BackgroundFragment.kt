/*
 * Shows a horizontal row of 22 fixed background colours as a menu panel, with a confirm button, a
 * cancel button and a colour-picker button. Tapping a swatch stores a pending colour and index in
 * the fragment and previews the colour at once through the host's PuzzleInterface. OK copies the
 * pending values into the shared view model. Close reloads the stored values from the view model,
 * re-highlights that swatch and sends the stored colour back to the host. Both then return to
 * viewModel.menuPanel. The isSelected flags in the adapter's colorList drive the highlight, and
 * updateSelection rewrites them.
 */
package com.bravotra.puzzlemodel.transverselongitudinal.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.puzzlemodel.R.drawable as DrawableIds
import com.bravotra.puzzlemodel.R.layout as LayoutIds
import com.bravotra.puzzlemodel.R.id as ViewIds
import com.bravotra.puzzlemodel.base.BaseMenuFragment
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleBackgroundBinding
import com.bravotra.puzzlemodel.databinding.ItemPuzzleModelColorBgBinding
import com.bravotra.puzzlemodel.bean.ColorBgBean
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface
import com.bravotra.puzzlemodel.transverselongitudinal.TransverseLongitudinalMVVMViewModel

class BackgroundFragment :
    BaseMenuFragment<FragmentPuzzleBackgroundBinding, TransverseLongitudinalMVVMViewModel>(),
    View.OnClickListener {

    /**
     * Created in initColor; while it is null, updateSelection does nothing.
     */
    private var colorAdapter: BackgroundAdapter? = null
    /**
     * Pending index into the adapter's list; -1 highlights nothing. OK copies it to
     * viewModel.lastSelectedIndex.
     */
    private var selectedPosition = -1  // 初始未选中
    /**
     * Pending colour as an ARGB int, copied to viewModel.bgColor when OK is pressed.
     */
    var selectedColor = -1   // 初始未选中

    override fun getLayoutId(): Int =
        LayoutIds.fragment_puzzle_background

    override fun initView(savedInstanceState: Bundle?) {
        // Gives the data-binding layout a reference to this fragment.
        binding.fragment = this

        initColor()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PuzzleInterface; otherwise this cast throws
        // ClassCastException on attach.
        puzzleInterface = context as PuzzleInterface
    }

    override fun onClick(v: View) {
        // Cancel: the host is sent the stored colour so it replaces the live preview from
        // selectColor.
        if (v.id == ViewIds.img_background_close) {
            selectedColor = viewModel.bgColor
            selectedPosition = viewModel.lastSelectedIndex
            updateSelection(viewModel.lastSelectedIndex)
            puzzleInterface.onBackgroundColorChanged(viewModel.bgColor)
            puzzleInterface.onPanelSelected(viewModel.menuPanel)
        } else if (v.id == ViewIds.img_background_ok) {
            viewModel.bgColor = selectedColor
            viewModel.lastSelectedIndex = selectedPosition
            puzzleInterface.onPanelSelected(viewModel.menuPanel)
        } else if (v.id == ViewIds.iv_color_picker) {
            puzzleInterface.onPickColor()
        }
    }

    private fun initColor() {
        // Each string becomes a ColorBgBean and is parsed to an int only when a row is bound or
        // tapped.
        val stringArray = ("#ffffffff,#ff000000,#ffd1d1d1,#ff5d5d5d,#fffa0000,#ffffa8a2,#ffff6c00," +
                "#ffffb47c,#ffffb100,#ffffd471,#ff0ad477,#ff85ebb8,#ff0be4f5,#ff036ae2,#ff1abeff," +
                "#ff6f4efe,#ffac7cff,#fff689ff,#ff9f00d9,#ffed3172,#ffff6fa6,#fffeafc4").split(",").toTypedArray()
        val listColor: ArrayList<ColorBgBean> = ArrayList()
        listColor.clear()
        for (color in stringArray) {
            listColor.add(ColorBgBean(color))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        colorAdapter = BackgroundAdapter(requireActivity(), listColor,
            object : BackgroundAdapter.OnColorClickListener {
                override fun onColorClick(position: Int, colorBean: ColorBgBean) {
                    // The string is parsed into an int before it reaches the shared selection
                    // path.
                    selectedColor = Color.parseColor(colorBean.color)
                    selectColor(selectedColor, position)
                }
            })
        binding.recyclerView.adapter = colorAdapter
    }

    /**
     * Public entry point that takes a colour and its list position. A position of -1 clears the
     * highlight, and one outside 0..21 makes updateSelection throw. For example, tapping the third
     * swatch passes position 2 and the parsed #ffd1d1d1.
     */
    fun selectColor(color: Int, position: Int) {
        selectedColor = color
        selectedPosition = position
        updateSelection(position)
        puzzleInterface.onBackgroundColorChanged(color)
    }

    private fun updateSelection(position: Int) {
        // All flags are cleared before one is set, so at most one swatch is selected.
        // notifyDataSetChanged rebinds every row so each selectView shows its new state.
        colorAdapter?.colorList?.let { colorList ->
            for (index in 0 until colorList.size) {
                colorList[index].isSelected = false
            }
            if (position != -1) {
                colorList[position].isSelected = true
            }
            colorAdapter?.notifyDataSetChanged()
        }
    }

    class BackgroundAdapter(
        private val context: Context,
        val colorList: ArrayList<ColorBgBean>,
        private val listener: OnColorClickListener?
    ) : RecyclerView.Adapter<BackgroundAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemPuzzleModelColorBgBinding) : RecyclerView.ViewHolder(binding.root)

        interface OnColorClickListener {
            fun onColorClick(position: Int, colorBean: ColorBgBean)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<ItemPuzzleModelColorBgBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.item_puzzle_model_color_bg,
                parent,
                false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return colorList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bgColorBean = colorList[position]

            // Only the white entry uses the shape_puzzle_color drawable, recoloured with setColor;
            // every other entry gets a plain background colour.
            if (bgColorBean.color == "#ffffffff") {
                val shape = ContextCompat.getDrawable(
                    context,
                    DrawableIds.shape_puzzle_color
                ) as GradientDrawable
                shape.setColor(Color.parseColor(bgColorBean.color))
                // The background property setter needs API 16, so older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.binding.colorView.background = shape
                } else {
                    holder.binding.colorView.setBackgroundDrawable(shape)
                }
            } else {
                holder.binding.colorView.setBackgroundColor(Color.parseColor(bgColorBean.color))
            }

            holder.binding.selectView.isSelected = bgColorBean.isSelected
            // The lambda keeps the position it was bound with, which stays correct because
            // updateSelection rebinds every row after each change.
            holder.binding.selectView.setOnClickListener { v: View? ->
                listener?.onColorClick(position, bgColorBean)
            }
        }
    }
}
