/*
 * Shows the permissions the app asks for as a vertical list, each with a short reason, under a
 * title bar whose back icon closes the screen. initView fills the title, wires the back icon,
 * builds the entries and hands them to PermissionAdapter. getLayoutId names the layout that holds
 * the title bar and the list.
 */
package com.selledex.simultaneoustranslator.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.selledex.simultaneoustranslator.model.PermissionInfo
import com.selledex.simultaneoustranslator.permission.PermissionAdapter
import com.weidu.psimageedit.R

/**
 * 系统权限管理: the permissions the app uses, and what for.
 */
class ManagePermissionActivity : BaseMVVMActivity<ViewDataBinding, BaseViewModel>(false) {

    override fun getLayoutId(): Int = R.layout.activity_manage_permission

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.txt_top_title).text = getString(R.string.str_system_manager)
        findViewById<View>(R.id.image_return).setOnClickListener { onBackPressed() }
        // All three entries share one icon. Each pairs a permission constant with a title and a
        // line on its use: reading the album, saving edited images, and opening web pages and the
        // agreement texts.
        val permissions = arrayListOf(
            PermissionInfo(R.mipmap.icon_system_manager, Manifest.permission.READ_EXTERNAL_STORAGE, "读取相册", "从相册选择要编辑的图片"),
            PermissionInfo(R.mipmap.icon_system_manager, Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存图片", "把编辑好的图片保存到相册"),
            PermissionInfo(R.mipmap.icon_system_manager, Manifest.permission.INTERNET, "网络", "打开网页、用户协议与隐私政策")
        )
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ManagePermissionActivity)
            adapter = PermissionAdapter(permissions)
        }
    }
}
