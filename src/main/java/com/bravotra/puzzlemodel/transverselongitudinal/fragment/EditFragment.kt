/*
 * Runs the edit panel of the puzzle screen, working on a list of photos and a selected index that
 * the host hands in through restorePhotos or swapPhotos. The replace, delete and add tabs change
 * that list: delete works at once, while replace and add first record a mode, ask the host to open
 * the album, and wait for the host to pass the chosen photo to applyPickedPhoto. Each change is
 * reported through onBeansReplaced with the new selection. The close and confirm buttons end the
 * session through onEditFinished.
 */
package com.bravotra.puzzlemodel.transverselongitudinal.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzlemodel.R.layout as LayoutIds
import com.bravotra.puzzlemodel.R.id as ViewIds
import com.bravotra.puzzlemodel.base.BaseMenuFragment
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelEditBinding
import com.bravotra.puzzlemodel.bean.HVPuzzleBean
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface
import java.util.Collections

class EditFragment : BaseMenuFragment<FragmentPuzzleModelEditBinding, BaseMVVMViewModel>(),
    View.OnClickListener {
    /**
     * -1 means nothing is selected: replace and delete then refuse with a toast, and an added
     * photo goes to the end of the list.
     */
    private var selectedIndex = -1

    /**
     * Working list for the current session; it is filled from the host only while empty, so an
     * edit in progress is kept until clearPhotos runs.
     */
    var photos = arrayListOf<HVPuzzleBean>()

    // 0 = replace the selected photo, 1 = insert a photo after the selection
    private var editMode = -1
    override fun getLayoutId() = LayoutIds.fragment_puzzle_model_edit

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClickListener(this)
    }

    /**
     * The edit mode must already be set by a replace or add tap; while it is still -1 neither
     * branch runs and the photo is ignored.
     */
    fun applyPickedPhoto(photoUri: String) {
        when (editMode) {
            0 -> {
                if (selectedIndex == -1) {
                    Toast.makeText(requireActivity(), "请选中需要图片", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else {
                    photos[selectedIndex].imagePath = photoUri
                    puzzleInterface.onBeansReplaced(photos, selectedIndex)
                }
            }

            1 -> {
                // A new photo takes the corner rounding of the first photo, so every photo in the
                // puzzle keeps one radius.
                val imgRound = photos[0].imgRound
                if (selectedIndex == -1) {
                    photos.add(HVPuzzleBean(photoUri, imgRound = imgRound))
                    selectedIndex = photos.size - 1
                } else {
                    // Inserts just after the selection and moves the selection onto the new photo,
                    // e.g. with selectedIndex 2 the photo goes in at 3 and 3 is selected.
                    photos.add(
                        ++selectedIndex, HVPuzzleBean(
                            photoUri,
                            imgRound = imgRound
                        )
                    )
                }
                puzzleInterface.onBeansReplaced(photos, selectedIndex)
            }
        }
    }

    /**
     * The list is copied in only when the working list is empty; the selection is always taken
     * from the caller.
     */
    fun restorePhotos(list: ArrayList<HVPuzzleBean>?, selectedIndex: Int) {
        if (photos.isEmpty() && list != null) {
            this.photos = arrayListOf<HVPuzzleBean>()
            list.forEach {
                this.photos.add(it.copy())
            }
        }
        this.selectedIndex = selectedIndex
    }

    /**
     * Fills the working copy the same way as restorePhotos, then swaps; the moved photo at
     * toPosition becomes the selection.
     */
    fun swapPhotos(list: ArrayList<HVPuzzleBean>?, fromPosition: Int, toPosition: Int) {
        if (photos.isEmpty() && list != null) {
            this.photos = arrayListOf<HVPuzzleBean>()
            list.forEach {
                this.photos.add(it.copy())
            }
        }
        // Collections.swap throws IndexOutOfBoundsException when either position is outside the
        // list.
        Collections.swap(photos, fromPosition, toPosition)
        selectedIndex = toPosition
    }

    /**
     * Emptying the list lets the next restorePhotos or swapPhotos fill it again from the host.
     */
    private fun clearPhotos() {
        photos.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement PuzzleInterface.
        puzzleInterface = context as PuzzleInterface
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.img_border_close -> {
                // Null tells the host to drop the changes, and the cleared list makes the next
                // session start again from the host's list.
                puzzleInterface.onEditFinished(null, selectedIndex)
                clearPhotos()
            }

            ViewIds.img_border_ok -> {
                // Hands over the working list itself and keeps it, so a later session goes on from
                // the same photos.
                puzzleInterface.onEditFinished(photos, selectedIndex)
            }

            ViewIds.tab_edit_replace -> {
                if (selectedIndex == -1) {
                    Toast.makeText(requireActivity(), "请选中图片", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // The mode is set before the album opens, so the photo that comes back replaces
                // the selected one.
                editMode = 0
                puzzleInterface.onOpenAlbum()
            }

            ViewIds.tab_edit_delete -> {
                if (selectedIndex == -1) {
                    Toast.makeText(requireActivity(), "请选中图片", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // The puzzle must keep at least one photo.
                if (photos.size <= 1) {
                    Toast.makeText(requireActivity(), "至少有一个图片", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                photos.removeAt(selectedIndex)
                // After removal the previous photo is selected, clamped at 0: deleting index 3
                // selects 2, and deleting index 0 selects the new first photo.
                selectedIndex--
                if (selectedIndex <= 0) {
                    selectedIndex = 0
                }
                puzzleInterface.onBeansReplaced(photos, selectedIndex)
            }

            ViewIds.tab__edit_add -> {
                // No more than 20 photos are allowed; the add mode makes the picked photo go in
                // after the selection.
                if (photos.size >= 20) {
                    Toast.makeText(requireActivity(), "最多可添加20张图片", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                editMode = 1
                puzzleInterface.onOpenAlbum()
            }


        }
    }
}
