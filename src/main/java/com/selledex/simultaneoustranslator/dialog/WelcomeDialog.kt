/*
 * Shows a consent dialog whose body text holds two tappable links and has two buttons. Every
 * outcome goes to the Listener. A link tap calls onUserAgreementClick or onPrivacyPolicyClick and
 * leaves the dialog open. Agree or disagree first dismisses the dialog and then calls onAgree or
 * onDisagree.
 */
package com.selledex.simultaneoustranslator.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.selledex.simultaneoustranslator.util.SpannableLinkBuilder
import com.weidu.psimageedit.R

/**
 * The consent dialog of the first launch: the text links to the user agreement and the privacy
 * policy, and only agree or disagree closes it.
 */
class WelcomeDialog(context: Context, private val listener: Listener) :
    Dialog(context, R.style.loading_dialog) {

    interface Listener {
        fun onDisagree()
        fun onAgree()
        fun onPrivacyPolicyClick()
        fun onUserAgreementClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_welcome)
        setCancelable(false)
        val linkColor = context.getColor(R.color.color0084FF)
        // Each title is wrapped in 《》 and drawn in the link colour. The text runs in this order:
        // welcome text, agreement link, joining word, policy link.
        SpannableLinkBuilder.create()
            .append(context.getString(R.string.welcome_text))
            .appendLink("《${context.getString(R.string.str_user_agreement)}》", linkColor) { listener.onUserAgreementClick() }
            .append(context.getString(R.string.welcome_and))
            .appendLink("《${context.getString(R.string.str_privacy_policy)}》", linkColor) { listener.onPrivacyPolicyClick() }
            .applyTo(findViewById<TextView>(R.id.tv_content))
        findViewById<TextView>(R.id.btn_agree).setOnClickListener {
            dismiss()
            listener.onAgree()
        }
        findViewById<TextView>(R.id.btn_disagree).setOnClickListener {
            dismiss()
            listener.onDisagree()
        }
    }
}
