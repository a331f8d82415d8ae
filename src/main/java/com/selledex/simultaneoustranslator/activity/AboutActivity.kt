package com.selledex.simultaneoustranslator.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.selledex.simultaneoustranslator.view.CommItemView
import com.weidu.psimageedit.R

/**
 * 关于我们: the app's name and version.
 */
class AboutActivity : BaseMVVMActivity<ViewDataBinding, BaseViewModel>(false) {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.txt_top_title).text = getString(R.string.str_about_my)
        findViewById<View>(R.id.image_return).setOnClickListener { onBackPressed() }
        // The same version as SettingActivity shows.
        findViewById<CommItemView>(R.id.item_version).setItem_right("1.1.0.0")
    }
}
