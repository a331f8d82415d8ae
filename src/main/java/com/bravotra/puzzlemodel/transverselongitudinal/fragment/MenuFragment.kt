/*
 * Forwards taps on the bottom menu to the host as panel choices. initView makes this fragment the
 * binding's click listener, onAttach takes the host context as the PuzzleInterface, and onClick
 * maps each of the three tab ids to the matching panel value on the view model. Clicks from any
 * other id are ignored.
 */
package com.bravotra.puzzlemodel.transverselongitudinal.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bravotra.puzzlemodel.R.layout as LayoutIds
import com.bravotra.puzzlemodel.R.id as ViewIds
import com.bravotra.puzzlemodel.base.BaseMenuFragment
import com.bravotra.puzzlemodel.databinding.FragmentPuzzleModelMenuBinding
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface
import com.bravotra.puzzlemodel.transverselongitudinal.TransverseLongitudinalMVVMViewModel

/**
 * Bottom menu that tells the host which panel to show, passing one of the view model's panel
 * values.
 */
class MenuFragment :
    BaseMenuFragment<FragmentPuzzleModelMenuBinding, TransverseLongitudinalMVVMViewModel>(),
    View.OnClickListener {
    override fun getLayoutId() = LayoutIds.fragment_puzzle_model_menu

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement PuzzleInterface.
        puzzleInterface = context as PuzzleInterface
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.tab_menu_border -> {
                puzzleInterface.onPanelSelected(viewModel.borderPanel)
            }

            ViewIds.tab_menu_edit -> {
                puzzleInterface.onPanelSelected(viewModel.editPanel)
            }

            ViewIds.tab_menu_bg -> {
                puzzleInterface.onPanelSelected(viewModel.backgroundPanel)
            }
        }
    }
}
