/*
 * Shows a settings screen. A fixed list of three entries (user agreement, privacy policy, system
 * permission management) is built into settingItems and drawn by the nested SettingAdapter. Each
 * row tap comes back to onSettingClick, which picks a destination by comparing the tapped entry's
 * display name with string resources. It then opens a web page through PrivacyUtils or starts
 * another activity.
 */
package com.selledex.simultaneoustranslator.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selledex.simultaneoustranslator.databinding.ActivitySettingBinding
import com.selledex.simultaneoustranslator.model.SettingInfo
import com.selledex.simultaneoustranslator.util.ClickThrottle
import com.selledex.simultaneoustranslator.util.PrivacyUtils
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.weidu.psimageedit.R

class SettingActivity : BaseMVVMActivity<ActivitySettingBinding,BaseViewModel>(),View.OnClickListener {

    /**
     * The adapter reads this list directly, and setupRecyclerView appends to it, so calling setup
     * a second time would show every entry twice.
     */
    val settingItems: ArrayList<SettingInfo> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClickListener(this)
        setupRecyclerView()
        binding.tvVersion.setText("1.1.0.0")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting;
    }

    /**
     * Every click delivered here triggers back navigation, whichever view was tapped.
     */
    override fun onClick(v: View?) {
        onBackPressed()
    }

    /**
     * Runs once from initView; it fills settingItems before the adapter is created, so the first
     * layout already has all three rows.
     */
    private fun setupRecyclerView() {
        //配置menu数组
        settingItems.add(SettingInfo(R.mipmap.icon_user_agreement,getString(R.string.str_user_agreement)))
        settingItems.add(SettingInfo(R.mipmap.icon_privacy_policy,getString(R.string.str_privacy_policy)))
        settingItems.add(SettingInfo(R.mipmap.icon_system_manager,getString(R.string.str_system_manager)))

        val settingShowRecyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this)
        settingShowRecyclerView.layoutManager = layoutManager

        //设置适配器
        val adapter = SettingAdapter(settingItems ,object : SettingAdapter.ItemClickListener{
            override fun onItemClick(item: SettingInfo, key: Int) {
                onSettingClick(item,key)
            }
        } )
        settingShowRecyclerView.adapter = adapter;

    }

    /**
     * Matching depends on item.name equalling the same getString value that was used when the list
     * was built. A name that matches no branch falls through and does nothing.
     */
    fun onSettingClick(item:SettingInfo,key:Int){
        // Returns with no action whenever ClickThrottle.allow() reports false, before any page or
        // activity is opened.
        if (!ClickThrottle.allow()) return
        val name = item.name
        if(name == getString(R.string.str_customer_service)){
            PrivacyUtils.getInstance().openPage(this, PrivacyUtils.Action.CUSTOMER_SERVICE)
        }else if(name == getString(R.string.str_complaints_suggestions)){
            PrivacyUtils.getInstance().openPage(this, PrivacyUtils.Action.COMPLAINT)
        }else if(name == getString(R.string.str_user_agreement)){
            //用户协议
            PrivacyUtils.getInstance().openPageWithTitle(
                this,PrivacyUtils.Action.USER_AGREEMENT,getString(R.string.protocol_of_usage))
        }else if(name == getString(R.string.str_privacy_policy)){
            //隐私政策
            PrivacyUtils.getInstance().openPageWithTitle(
                this,PrivacyUtils.Action.PRIVACY,getString(R.string.privacy_policy))
        }else if(name == getString(R.string.str_system_manager)){
            //系统授权管理
            val intent = Intent(this, ManagePermissionActivity::class.java)
            startActivity(intent)
        }else if(name == getString(R.string.str_about_my)){
            //关于我们
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Holds a reference to the caller's list, not its own copy, so later changes to settingItems
     * appear only after the adapter is notified.
     */
    class SettingAdapter(private val items: ArrayList<SettingInfo>,private val clickListener: ItemClickListener) :
        RecyclerView.Adapter<SettingAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemLayout: ConstraintLayout = itemView.findViewById(R.id.con_layout_item)
            val iconView: ImageView = itemView.findViewById(R.id.img_item)
            val nameView: TextView = itemView.findViewById(R.id.tv_item_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.recycler_view_item_setting, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Sets the icon and name from the item at this position; a recycled holder gets both
         * overwritten, along with a fresh click listener.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.iconView.setImageResource(items[position].imgId)
            holder.nameView.text = items[position].name

            // The lambda captures position, and key passed to the listener is that same index into
            // items.
            holder.itemLayout.setOnClickListener {
                clickListener.onItemClick(items[position],position)
            }
        }

        interface ItemClickListener {
            fun onItemClick(item: SettingInfo,key:Int)
        }
    }
}
