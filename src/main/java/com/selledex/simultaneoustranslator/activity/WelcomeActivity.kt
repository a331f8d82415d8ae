/*
 * Serves as the entry gate. If the privacy agreement is already recorded, it forwards straight to
 * MainActivity; otherwise it shows WelcomeDialog and waits. Agreeing records consent and opens
 * MainActivity after a short delay, while disagreeing records refusal and finishes. The dialog's
 * links open the policy pages without closing it.
 */
package com.selledex.simultaneoustranslator.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.selledex.simultaneoustranslator.databinding.ActivityWelcomeBinding
import com.selledex.simultaneoustranslator.dialog.WelcomeDialog
import com.selledex.simultaneoustranslator.util.PrivacyUtils
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.weidu.psimageedit.R

class WelcomeActivity : BaseMVVMActivity<ActivityWelcomeBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun initView(savedInstanceState: Bundle?) {
        if (PrivacyUtils.getInstance().isAgreed) {
            // 已同意隐私政策，直接进入主页
            openMainActivity()
        } else {
            showWelcomeDialog()
        }
    }

    private fun showWelcomeDialog() {
        val welcomeDialog = WelcomeDialog(this, object : WelcomeDialog.Listener {
            override fun onDisagree() {
                PrivacyUtils.getInstance().setAgreed(false)
                finish()
            }

            override fun onAgree() {
                // Consent is saved and MainActivity opened only after 500 ms on the main thread;
                // this screen stays visible during that wait.
                Handler(Looper.getMainLooper()).postDelayed({
                    PrivacyUtils.getInstance().setAgreed(true)
                    openMainActivity()
                }, 500)
            }

            override fun onPrivacyPolicyClick() {
                PrivacyUtils.getInstance().openPageWithTitle(
                    this@WelcomeActivity,PrivacyUtils.Action.PRIVACY,getString(R.string.privacy_policy))
            }

            override fun onUserAgreementClick() {
                PrivacyUtils.getInstance().openPageWithTitle(
                    this@WelcomeActivity,PrivacyUtils.Action.USER_AGREEMENT,getString(R.string.protocol_of_usage))
            }
        })
        welcomeDialog.show()
    }

    /**
     * finish removes this screen from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        // Clears splashContainer's child views before the base class runs its own teardown.
        binding.splashContainer.removeAllViews()
        super.onDestroy()
    }
}
