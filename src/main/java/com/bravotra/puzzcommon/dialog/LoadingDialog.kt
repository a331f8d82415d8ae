package com.bravotra.puzzcommon.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.bravotra.puzzcommon.R.id as Ids
import com.bravotra.puzzcommon.R.layout as Layouts
import com.bravotra.puzzcommon.R.style as Styles
import com.bravotra.puzzcommon.util.ImageSaver

@SuppressLint("StaticFieldLeak")
object LoadingDialog {

  private var dialog: Dialog? = null
  private var messageView: TextView? = null

  /**
   * Each call dismisses the held dialog before it replaces it, so only one is ever on screen.
   */
  fun show(context: Context, content: String = "", cancelable: Boolean = false) {
    dialog?.dismiss()
    dialog = Dialog(context, Styles.loading_dialog)

    val inflater = LayoutInflater.from(context)
    val v = inflater.inflate(Layouts.dialog_loading_layout_puzzle, null)
    //设置加载信息
    messageView = v.findViewById(Ids.tx_empty)
    // An empty content keeps whatever text the layout already sets on Ids.tx_empty.
    if (content.isNotEmpty()) {
      messageView!!.text = content
    }
    dialog!!.setContentView(v)

    if (!cancelable) {
      dialog!!.setCancelable(cancelable)
    } else {
      dialog!!.setCanceledOnTouchOutside(false)
    }

    val window = dialog!!.window
    // Throws if the dialog has no window or attributes.
    val lp = window?.attributes!!
    // 150 dp square; converted per call so density of this context applies.
    lp.width = ImageSaver.dpToPx(context, 150F)// 宽度
    lp.height = ImageSaver.dpToPx(context, 150F)// 高度
    // Attributes are reassigned so the window picks up the new size.
    dialog!!.window?.attributes = lp //这句设置生效
    dialog!!.show()
  }

  fun dismiss() {
    dialog?.dismiss()
    // Dropped so that the finished screen's context is not held.
    dialog = null
    messageView = null
  }

}
