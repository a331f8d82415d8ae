/*
 * Hosts a child picker fragment and a row of chosen photos. Each Uri the child reports is turned
 * into a string and appended to the MediaCheckedAdapter's list, subject to selectMode. An
 * ItemTouchHelper built on that adapter supplies drag and swipe, and the adapter's ChangeListener
 * keeps the next button and the count hint in step after removals. The list object the adapter
 * edits is what onSelectPhotoListener receives, either at once when selectMode is 1 or when the
 * next button is clicked. For that reason, setOnSelectPhotoListener must be called before either
 * can happen.
 */
package com.bravotra.puzzcommon.puzzlephoto

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.puzzcommon.R.color as Colors
import com.bravotra.puzzcommon.R.id as Ids
import com.bravotra.puzzcommon.R.layout as Layouts
import com.bravotra.puzzcommon.R.string as Strings
import com.bravotra.puzzcommon.databinding.FragmentPuzzPhotoBinding
import com.bravotra.puzzcommon.mvvm.BaseMVVMFragment
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzcommon.util.RecycItemTouchHelperCallback

class PuzzlePhotoFragment : BaseMVVMFragment<FragmentPuzzPhotoBinding, BaseMVVMViewModel>(), View.OnClickListener {

    private var photoItemFragment: PuzzlePhotoItemFragment? = null
    lateinit var photoAdapter: MediaCheckedAdapter
    /**
     * Because this is lateinit, invoking it before setOnSelectPhotoListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSelectPhotoListener: (selectedPhotoList:ArrayList<String>)->Unit

    /**
     * A value of 1 means each pick is handed on at once; any other value is used as the maximum
     * count. With the default -1, itemCount >= -1 always holds, so every pick is refused until a
     * caller sets it.
     */
    var selectMode:Int = -1


    override fun getLayoutId(): Int {
        return Layouts.fragment_puzz_photo
    }

    fun clearSelectedPhotos() {
        // Only hands an empty list to the child fragment's loadPhotos; the adapter's list here is
        // not touched, and nothing happens if the child was not found.
        photoItemFragment?.loadPhotos(ArrayList())
    }

    fun updateLimitHint(count: Int) {
        val blackColor = ContextCompat.getColor(requireActivity(), Colors.black)
        val colorSpan = ForegroundColorSpan(blackColor)

        val fullText = getString(Strings.item_picture_limit, count)
        val target = ":"
        // Only the text after the first colon is recoloured; e.g. if the formatted string has ':'
        // at index 5 and length 9, the span covers indices 6 to 8.
        val index = fullText.indexOf(target)

        if (index >= 0) {
            val spannableString = SpannableString(fullText)
            // 变黑从 ":" 后一个字符到字符串结尾
            spannableString.setSpan(
                colorSpan,
                index + 1,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvTips.text = spannableString
        } else {
            // 没有冒号，全部不变色
            binding.tvTips.text = fullText
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.onClickListener = this


        // The adapter keeps this list as mData, so later reads of photoAdapter.mData see this same
        // instance.
        var photoList = java.util.ArrayList<String>()
        photoAdapter = MediaCheckedAdapter(photoList)
        binding.rvPhotos.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvPhotos.adapter = photoAdapter
        ItemTouchHelper(
            RecycItemTouchHelperCallback(photoAdapter)
        ).attachToRecyclerView(binding.rvPhotos)

        // Looked up by tag among the child fragments already present; if none is found, no Uri
        // listener is set and picks never reach this fragment.
        val bindfragment = childFragmentManager.findFragmentByTag("photo_select_item_fragment")
        if (bindfragment is PuzzlePhotoItemFragment) {
            photoItemFragment = bindfragment
            photoItemFragment?.setUriListener { uri ->
                // 处理 Uri
                if (selectMode==1){
                    val uriStr = uri.toString()
                    photoAdapter.addPhoto(uriStr)
                    onSelectPhotoListener.invoke(photoAdapter.mData)
                    return@setUriListener
                }

                // Checked before adding, so the list can reach but not pass selectMode items; e.g.
                // with 3 items and selectMode 3, the fourth pick is refused.
                if (photoAdapter.itemCount>=selectMode){
                    Toast.makeText(requireActivity(),"最多可添加20张",Toast.LENGTH_SHORT).show()
                    return@setUriListener
                }

                val uriStr = uri.toString()
                photoAdapter.addPhoto(uriStr)
                // Scrolls to the new last item so the appended thumbnail is visible.
                binding.rvPhotos.scrollToPosition(photoAdapter.itemCount - 1)
                binding.btnNext.visibility = View.VISIBLE
                updateLimitHint(photoAdapter.itemCount)
            }
        }
        photoAdapter.setChangeListener(object : MediaCheckedAdapter.ChangeListener {
            override fun onItemRemoved(position: Int) {
                // Called after the adapter has tried the removal, so itemCount is already the
                // current size.
                if (photoAdapter.itemCount == 0) {
                    binding.btnNext.visibility = View.GONE
                }

                updateLimitHint(photoAdapter.itemCount)
            }

            override fun onAdapterRefreshed() {

            }

        })
    }

    fun setOnSelectPhotoListener(listener: (selectedPhotoList:ArrayList<String>)->Unit) {
        onSelectPhotoListener = listener
    }

    override fun onClick(view: View) {
        when (view.id) {
            Ids.btn_next_photo -> {
                // Passes the adapter's live list, in its dragged order, not a copy.
                onSelectPhotoListener.invoke(photoAdapter.mData)
            }
        }
    }
}
