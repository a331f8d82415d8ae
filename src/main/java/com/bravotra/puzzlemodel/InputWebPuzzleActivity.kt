/*
 * Lets the user type a web address, with buttons that insert common URL fragments at the cursor,
 * then opens WebScreenshotsActivity with the address as "webAddress". That screen is started
 * through a launcher registered in initView. When it replies with RESULT_OK and data, its
 * "edit_result" string is copied into this activity's own result before this activity finishes, so
 * the value travels back to whoever opened this screen.
 */
package com.bravotra.puzzlemodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzcommon.util.ActivityHelper
import com.bravotra.puzzlemodel.databinding.ActivityWebPagePuzzleBinding

class InputWebPuzzleActivity : BaseMVVMActivity<ActivityWebPagePuzzleBinding, BaseMVVMViewModel>(),
    View.OnClickListener {
    override fun getLayoutId(): Int? = R.layout.activity_web_page_puzzle

    private var editLauncher: ActivityResultLauncher<Intent>? = null

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.instance.register(this)
        binding.lifecycleOwner = this
        binding.setClickListener(this)
        findViewById<TextView>(R.id.txt_top_title).text = getString(R.string.page_length_screenshot)
        findViewById<ImageView>(R.id.image_return).setOnClickListener {
            onBackPressed()
        }
        // The launcher is registered during initView, so it exists before any click; until then
        // editLauncher is null and the safe call skips launch.
        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                // A cancelled result, or RESULT_OK without data, leaves this screen open; a
                // missing extra is forwarded as null.
                data?.let {
                    val result = data.getStringExtra("edit_result")
                    val returnIntent = Intent()
                    returnIntent.putExtra("edit_result", result)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }
        }
    }

    private fun insertText(text: String) {
        val cursorPosition = binding.etUrl.selectionStart
        val editable = binding.etUrl.editableText
        if (cursorPosition >= 0 && cursorPosition < editable.length) {
            // 光标在有效范围内，在当前位置插入
            editable.insert(cursorPosition, text)
        } else {
            // 光标不在有效范围内，追加到末尾
            editable.append(text)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_www -> {
                insertText("www.")
            }

            R.id.txt_com -> {
                insertText(".com")
            }

            R.id.txt_http -> {
                insertText("http://")
            }

            R.id.txt_https -> {
                insertText("https://")
            }

            R.id.btn_next_photo -> {
                // The text is trimmed, so whitespace-only input counts as empty; the address is
                // passed on without any format check.
                val webAddress = binding.etUrl.text.toString().trim()
                if (webAddress.isEmpty()) {
                    Toast.makeText(this, "请输入网址", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(this, WebScreenshotsActivity::class.java)
                intent.putExtra("webAddress", webAddress)
                editLauncher?.launch(intent)
            }
        }
    }
}
