/*
 * Edits three border values, the inner gap, the outer gap and the corner radius, with one SeekBar
 * shared by three tabs. While the bar is dragged, its progress goes into currentWidth. On release,
 * that value is stored for whichever tab is checked and sent to the host as a preview. OK writes
 * the three pending values into the view model. Close sends the view-model values back to the
 * host. Both then reset through resetWidths and return to viewModel.menuPanel.
 */
package com.bravotra.puzzlemodel.transverselongitudinal.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.bravotra.puzzlemodel.R.layout as LayoutIds
import com.bravotra.puzzlemodel.R.id as ViewIds
import com.bravotra.puzzlemodel.base.BaseMenuFragment
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelBorderBinding
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface
import com.bravotra.puzzlemodel.transverselongitudinal.TransverseLongitudinalMVVMViewModel

class BorderFragment : BaseMenuFragment<FragmentPuzzleModelBorderBinding, TransverseLongitudinalMVVMViewModel>(), View.OnClickListener {

    /**
     * Pending per-tab values, seeded from the view model by resetWidths and kept only when OK is
     * pressed.
     */
    var insideWidth: Int = 0
    var outsideWidth: Int = 0
    var roundWidth: Int = 0
    /**
     * Latest progress of the bar; it is copied to one tab's value only when a touch ends.
     */
    var currentWidth: Int = 0

    override fun getLayoutId(): Int =
        LayoutIds.fragment_puzzle_model_border

    override fun initView(savedInstanceState: Bundle?) {
        binding.fragment = this
        resetWidths()

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This also fires when progress is set in code by the tab clicks or resetWidths.
                // In that case only currentWidth changes and the host is not told.
                currentWidth = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Values are committed only on release, so the host gets one update per drag. For
            // example, releasing at 12 with the outside tab checked sets outsideWidth to 12 and
            // calls onOuterGapChanged(12).
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (binding.insideTab.isChecked) {
                    insideWidth = currentWidth
                    puzzleInterface.onInnerGapChanged(insideWidth)
                } else if (binding.outsideTab.isChecked) {
                    outsideWidth = currentWidth
                    puzzleInterface.onOuterGapChanged(outsideWidth)
                } else if (binding.roundTab.isChecked) {
                    roundWidth = currentWidth
                    puzzleInterface.onRoundChanged(roundWidth)
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        puzzleInterface = context as PuzzleInterface
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.img_border_close) {
            // Cancel sends the stored inside, outside and round widths back out, then resets local
            // state through resetWidths.
            puzzleInterface.onInnerGapChanged(viewModel.innerGap)
            puzzleInterface.onOuterGapChanged(viewModel.outerGap)
            puzzleInterface.onRoundChanged(viewModel.cornerRadius)
            resetWidths()
            puzzleInterface.onPanelSelected(viewModel.menuPanel)
        } else if (v.id == ViewIds.img_border_ok) {
            // Commits all three pending values at once, whichever tab was last used.
            viewModel.innerGap = insideWidth
            viewModel.outerGap = outsideWidth
            viewModel.cornerRadius = roundWidth

            resetWidths()
            puzzleInterface.onPanelSelected(viewModel.menuPanel)
        } else if (v.id == ViewIds.tab_border_inside) {
            // A pending value of 0 is treated as unset and falls back to the stored one. For
            // example, insideWidth 0 with innerGap 5 puts the bar at 5.
            currentWidth = if (insideWidth == 0) viewModel.innerGap else insideWidth
            binding.seekBar.progress = currentWidth
        } else if (v.id == ViewIds.tab_border_outside) {
            currentWidth = if (outsideWidth == 0) viewModel.outerGap else outsideWidth
            binding.seekBar.progress = currentWidth
        } else if (v.id == ViewIds.tab_border_round) {
            currentWidth = if (roundWidth == 0) viewModel.cornerRadius else roundWidth
            binding.seekBar.progress = currentWidth
        }
    }

    /**
     * Runs from initView as well, so the view model must already be available then. The bar shows
     * the inner gap while the inside tab is checked, so the two agree.
     */
    private fun resetWidths() {
        currentWidth = viewModel.innerGap
        insideWidth = viewModel.innerGap
        outsideWidth = viewModel.outerGap
        roundWidth = viewModel.cornerRadius

        binding.seekBar.progress = currentWidth
        binding.insideTab.isChecked = true
    }

}
