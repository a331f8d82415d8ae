/*
 * Base activity whose onCreate sets the layout, either through data binding or as a plain content
 * view, then obtains the ViewModel named by its second type argument and lays content under a
 * transparent status bar. It then calls initView, initListeners and afterInit, in that order.
 * Subclasses supply getLayoutId and initView and may override getViewModelFactory. With
 * useDataBinding false, mVDB is never assigned, so reading binding throws
 * UninitializedPropertyAccessException. Resources are always returned with the font scale forced
 * to 1.0.
 */
package com.bravotra.puzzcommon.mvvm

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMActivity<VDB : ViewDataBinding, VM : ViewModel>(
  private val useDataBinding: Boolean = true
) : AppCompatActivity() {

  lateinit var mVDB: VDB

  lateinit var mVM: VM

  val binding: VDB get() = mVDB

  val viewModel: VM get() = mVM

  abstract fun getLayoutId(): Int?

  protected abstract fun initView(savedInstanceState: Bundle?)

  open fun initListeners() {

  }

  open fun afterInit(savedInstanceState: Bundle?) {

  }

  @Suppress("UNCHECKED_CAST")
  private fun createViewModel(): VM {
    //沿父类向上查找带泛型参数的父类
    var tempClass: Class<*> = javaClass
    // Climbs past non-generic subclasses. For Foo : BaseMVVMActivity<ABinding, AVM> the loop stops
    // at once; for Bar : Foo it steps up one level and reads Foo's generic superclass.
    while (tempClass.genericSuperclass !is ParameterizedType && tempClass.genericSuperclass is Class<*>) {
      tempClass = tempClass.genericSuperclass as Class<*>
    }
    val type = tempClass.genericSuperclass
    // Index 1 is VM; the cast throws if that argument is not a concrete class.
    val vmClass = (type as ParameterizedType).actualTypeArguments[1] as Class<VM>
    return ViewModelProvider(this, getViewModelFactory()).get(vmClass)
  }

  /**
   * Override this to build ViewModels whose constructors take more than the Application.
   */
  open fun getViewModelFactory(): ViewModelProvider.Factory {
    return ViewModelProvider.AndroidViewModelFactory(application)
  }

  @Suppress("UNCHECKED_CAST")
  private fun createBinding(): VDB {
    return DataBindingUtil.setContentView(this, getLayoutId()!!)
  }

  protected fun hideStatusBar(darkStatusBarIcons: Boolean = true) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      var visible = 0
      // True gives dark status bar icons and false gives a stable layout; both lay content under
      // the status bar.
      if (darkStatusBarIcons) {//状态栏使用深色图标
        visible = visible or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      } else {
        visible = visible or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      }
      window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or visible
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.statusBarColor = Color.TRANSPARENT
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  override fun getResources(): Resources {
    val resources = super.getResources()
    // Resets any font scale to 1.0 on the shared configuration, so text ignores the system font
    // size setting.
    if (resources != null && resources.configuration != null && resources.configuration.fontScale != 1.0f) {
      val newConfig = resources.configuration
      newConfig.fontScale = 1.0f
      resources.updateConfiguration(newConfig, resources.displayMetrics);
    }
    return resources;
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    if (newConfig.fontScale != 1.0f)
      getResources()
    super.onConfigurationChanged(newConfig)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before any WebView is created, so a WebView can draw the whole page and not
    // just its visible part.
    if (Build.VERSION.SDK_INT >= 21) WebView.enableSlowWholeDocumentDraw()

    if (useDataBinding) {
      mVDB = createBinding()
      mVDB.lifecycleOwner = this
    } else {
      getLayoutId()?.let { setContentView(it) }
    }
    // Created after the layout and before initView, so the hooks can use both binding and
    // viewModel.
    mVM = createViewModel()
    hideStatusBar()
    initView(savedInstanceState)
    initListeners()
    afterInit(savedInstanceState)
  }
}
