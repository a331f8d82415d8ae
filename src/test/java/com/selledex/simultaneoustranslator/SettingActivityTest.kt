/*
 * Robolectric tests of the settings area: each settings row opens its page, the permission page
 * lists three permissions each with an explanation, the about page shows the app name and version,
 * and the web page loads its address and steps back through its history before closing.
 */
package com.selledex.simultaneoustranslator

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selledex.simultaneoustranslator.activity.AboutActivity
import com.selledex.simultaneoustranslator.activity.ManagePermissionActivity
import com.selledex.simultaneoustranslator.activity.SettingActivity
import com.selledex.simultaneoustranslator.activity.WebActivity
import com.selledex.simultaneoustranslator.model.SettingInfo
import com.weidu.psimageedit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private fun tapRow(settings: SettingActivity, position: Int) {
        // taps closer than 500 ms apart count once (the app reads the wall clock)
        Thread.sleep(510)
        // Clicks the row's con_layout_item child, not the item root; the !! fails if no row is
        // laid out at that position.
        settings.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.con_layout_item).performClick()
    }

    @Test
    fun entriesOpenTheirPagesWithTitlesAndBackCloses() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Runs work queued on the main looper during setup before the version and rows are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.1.0.0", settings.findViewById<TextView>(R.id.tv_version).text)
        // Rows 0 and 1 both open WebActivity and are told apart only by their web_title extra.
        tapRow(settings, 0)
        val agreement = shadowOf(settings).nextStartedActivity
        assertEquals(WebActivity::class.java.name, agreement.component!!.className)
        assertEquals(settings.getString(R.string.protocol_of_usage), agreement.getStringExtra("web_title"))
        tapRow(settings, 1)
        assertEquals(settings.getString(R.string.privacy_policy), shadowOf(settings).nextStartedActivity.getStringExtra("web_title"))
        tapRow(settings, 2)
        assertEquals(ManagePermissionActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Keeps the next call outside the 500 ms window of the last tap.
        Thread.sleep(510)
        // Row 3 is reached by calling the click callback with its position and a matching
        // SettingInfo, not by tapping a view.
        settings.onSettingClick(SettingInfo(R.mipmap.icon_gd, settings.getString(R.string.str_about_my)), 3)
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.image_return).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun permissionManagementListsWhatEachPermissionIsFor() {
        val screen = Robolectric.buildActivity(ManagePermissionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Every adapter position is read, so an extra or missing row fails the comparison.
        val names = (0 until list.adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            // Each row gives its label and whether its explanation is non-empty; the wording
            // itself is not checked.
            row.findViewById<TextView>(R.id.tvName).text.toString() to row.findViewById<TextView>(R.id.tvMemo).text.isNotEmpty()
        }
        // Labels for reading the album, saving pictures and network access, in list order.
        assertEquals(listOf("读取相册" to true, "保存图片" to true, "网络" to true), names)
    }

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Each entry is a container holding its own item_title or item_right view, so the lookup
        // goes through the entry first.
        assertEquals(about.getString(R.string.app_name), about.findViewById<View>(R.id.item_app_name).findViewById<TextView>(R.id.item_title).text)
        assertEquals("1.1.0.0", about.findViewById<View>(R.id.item_version).findViewById<TextView>(R.id.item_right).text)
    }

    @Test
    fun webPageLoadsItsUrlShowsItsTitleAndBackGoesThroughHistory() {
        val intent = android.content.Intent().putExtra("url", "https://example.org/a").putExtra("web_title", "A")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val view = web.findViewById<WebView>(R.id.web_view)
        // loadUrl received the url extra unchanged.
        assertEquals("https://example.org/a", shadowOf(view).lastLoadedUrl)
        assertEquals("A", web.findViewById<TextView>(R.id.tv_title).text)
        // the user follows a link from a to b
        shadowOf(view).pushEntryToHistory("https://example.org/a")
        // With two entries the shadow reports canGoBack, so the first back tap calls goBack
        // instead of closing.
        shadowOf(view).pushEntryToHistory("https://example.org/b")
        web.findViewById<View>(R.id.back_button).performClick()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertTrue(!web.isFinishing)
        // goBack dropped b and left one entry, so this tap finishes the page.
        web.findViewById<View>(R.id.back_button).performClick()
        assertTrue(web.isFinishing)
    }
}
