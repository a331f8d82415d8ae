/*
 * Loads the page named by the "webAddress" extra into a WebView and keeps the title bar in sync
 * with the page title. The save action captures the whole page into PicTools.bitmap and starts
 * SaveBitmapActivity through an activity-result launcher. When that screen returns RESULT_OK, the
 * saved file path in "edit_result" is passed back to this screen's own caller and this screen
 * finishes. While the WebView has history, the back key steps back through the visited pages
 * before it leaves the screen.
 */
package com.bravotra.puzzlemodel

import com.bravotra.puzzlemodel.R.layout as LayoutIds
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bravotra.puzzcommon.PicTools
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzcommon.util.ActivityHelper
import com.bravotra.puzzcommon.util.ImageSaver
import com.bravotra.puzzlemodel.databinding.ActivityWebScreenshotsBinding
import kotlinx.coroutines.runBlocking

class WebScreenshotsActivity : BaseMVVMActivity<ActivityWebScreenshotsBinding, BaseMVVMViewModel>(),
    View.OnClickListener {

    /**
     * Assigned once in setupWebView and null before that; the safe call in saveBitmap launches
     * nothing while it is null.
     */
    var saveBitmapLauncher: ActivityResultLauncher<Intent>? = null
        private set

    override fun getLayoutId(): Int = LayoutIds.activity_web_screenshots
    override fun initView(savedInstanceState: Bundle?) {
        // Routes clicks bound in the layout to onClick, which dispatches by view id.
        binding.setClickListener(this)
        ActivityHelper.instance.register(this)
        setupWebView()
    }

    private fun setupWebView() {
        binding.webScreenshots.settings.blockNetworkImage = false
        binding.webScreenshots.settings.javaScriptEnabled = true
        binding.webScreenshots.settings.domStorageEnabled = true
        binding.webScreenshots.settings.useWideViewPort = true
        binding.webScreenshots.settings.loadWithOverviewMode = true
        binding.webScreenshots.settings.domStorageEnabled = true
        binding.webScreenshots.settings.setDatabaseEnabled(true)
        binding.webScreenshots.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webScreenshots.settings
                .mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW //5.0以上允许加载http和https混合的页面
        }
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "android".
        binding.webScreenshots.addJavascriptInterface(this, "android")
        binding.webScreenshots.loadData("", "text/html", "UTF-8");
        // The "webAddress" extra is required: the !! throws if the starting intent lacks it.
        binding.webScreenshots.loadUrl(intent.getStringExtra("webAddress")!!);

        binding.webScreenshots.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                binding.titleView.text = view.title
            }
        }

        binding.webScreenshots.webViewClient = ScreenshotWebClient()

        // registerForActivityResult must run before the activity is started, so it is called here
        // from initView rather than when saving.
        saveBitmapLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> onSaveResult(result) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_return -> {
                onBackPressed()
            }
            R.id.txt_top_title_right -> {
                saveBitmap()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only while the WebView has history; otherwise default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webScreenshots.canGoBack()) {
            binding.webScreenshots.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class ScreenshotWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    fun saveBitmap() {
        // runBlocking holds the calling thread, the UI thread when reached from a click, until the
        // capture call returns, so saving runs synchronously with the tap.
        runBlocking {
            try {
                PicTools.bitmap =
                    ImageSaver.captureWebView(binding.webScreenshots)
                // A null capture shows a toast and starts no save screen; return@runBlocking
                // leaves only the coroutine block.
                if (null == PicTools.bitmap) {
                    Toast.makeText(
                        this@WebScreenshotsActivity, "图片内容过多，暂时无法截图",
                        Toast.LENGTH_SHORT
                    ).show();
                    return@runBlocking
                }
                val intent = Intent(
                    this@WebScreenshotsActivity,
                    SaveBitmapActivity::class.java
                )
                saveBitmapLauncher?.launch(intent)
            } catch (e: Exception) {
                Toast.makeText(
                    this@WebScreenshotsActivity, "网页数据获取失败，请稍候再试",
                    Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    private fun onSaveResult(result: ActivityResult) {
        // Cancelled or failed results are ignored, which leaves this screen open for another
        // attempt.
        if (Activity.RESULT_OK == result.resultCode) {
            // The path is copied into a fresh intent under the same key, so callers of either
            // screen read the result from "edit_result".
            result.data?.apply {
                val path = getStringExtra("edit_result")
                val intent = Intent();
                intent.putExtra("edit_result", path)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    @JavascriptInterface
    fun testTodo() {

    }
}
