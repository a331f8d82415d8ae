/*
 * Base fragment that inflates getLayoutId through data binding in onCreateView. In onViewCreated
 * it obtains the ViewModel named by its second type argument, ties the binding to the view
 * lifecycle, and calls initView and then initListeners. The ViewModel is scoped to this fragment,
 * not to the activity.
 */
package com.bravotra.puzzcommon.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMFragment<VDB : ViewDataBinding, VM : ViewModel> : Fragment() {

  lateinit var mVDB: VDB

  lateinit var mVM: VM

  val binding: VDB get() = mVDB

  val viewModel: VM get() = mVM

  abstract fun getLayoutId(): Int

  protected abstract fun initView(savedInstanceState: Bundle?)

  open fun initListeners() {

  }

  @Suppress("UNCHECKED_CAST")
  private fun createViewModel(): VM {
    // Only the immediate superclass is read, so the concrete fragment must extend a generic base
    // directly, with VM as its second type argument, e.g. MainFragment :
    // BaseMVVMFragment<MainBinding, MainVM>.
    val type = javaClass.genericSuperclass
    val vmClass = (type as ParameterizedType).actualTypeArguments[1] as Class<VM>;
    return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
      .get(vmClass)
  }

  @Suppress("UNCHECKED_CAST")
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    mVDB = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
    return mVDB.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mVM = createViewModel()
    // The view's own lifecycle, so bindings stop with the view while the fragment lives on.
    mVDB.lifecycleOwner = viewLifecycleOwner
    initView(savedInstanceState)
    initListeners()
  }
}
