/*
 * Shows a web page in a WebView. The URL comes from the "url" intent extra, and the header title
 * starts from "web_title" and is replaced by the page's own title once it arrives. JavaScript and
 * DOM storage are enabled and caching is off. Both the header back button and the hardware back
 * key step through WebView history before closing the activity.
 */
package com.selledex.simultaneoustranslator.activity

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selledex.simultaneoustranslator.databinding.ActivityWebBinding
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.weidu.psimageedit.R

class WebActivity : BaseMVVMActivity<ActivityWebBinding,BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        initWebview()
        // A missing "web_title" extra leaves the header empty until the page reports its title.
        binding.tvTitle.setText(intent.getStringExtra("web_title") ?:"")
        binding.backButton.setOnClickListener {
            if (binding.webView.canGoBack()){
                binding.webView.goBack()
            } else finish()
        }
    }

    private fun initWebview() {
        binding.webView.getSettings().setBlockNetworkImage(false)
        // 设置可以执行js代码
        binding.webView.getSettings().setJavaScriptEnabled(true)
        // 设置可以持久使用DOM存储
        binding.webView.getSettings().setDomStorageEnabled(true)
        // 设置自适应网页的宽度
        binding.webView.getSettings().setUseWideViewPort(true)
        binding.webView.getSettings().setLoadWithOverviewMode(true)
        // 将DOM存储开启，才能够保存
        binding.webView.getSettings().setDomStorageEnabled(true)
        binding.webView.getSettings().setDatabaseEnabled(true)

        // 设置缓存模式
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Mixed content mode exists only from Lollipop on; NEVER_ALLOW blocks HTTP resources
        // inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        // 设置和js交互的桥梁，设置JavaScript的调用对象
        binding.webView.addJavascriptInterface(this,"android")// arg1 是设置被调用对象，arg2是定义别名

        // Clears the view to an empty page before the requested URL loads.
        binding.webView.loadData("", "text/html", "UTF-8");
        // The "url" extra is required; without it the !! throws and the activity fails to start.
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
        // onReceivedTitle overrides the intent's title with the loaded page's title on each new
        // title.
        binding.webView.setWebChromeClient(object :WebChromeClient(){
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                binding.tvTitle.setText(view.title)
            }
        })
        // Because this client's shouldOverrideUrlLoading returns the default false, link taps load
        // inside this WebView instead of going to another app.
        binding.webView.setWebViewClient(LocalWebViewClient())
    }

    private inner class LocalWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun initListeners() {
    }

    /**
     * 设置响应js方法
     */
    @JavascriptInterface
    fun testTodo(){

    }

    // 监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key only while history remains; otherwise default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()//回退
            return true
        }
        return  super.onKeyDown(keyCode, event)
    }
}
