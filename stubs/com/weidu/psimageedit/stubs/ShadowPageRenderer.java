package com.weidu.psimageedit.stubs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView's page renderer, which Robolectric does not have (there capturePicture()
 * returns null): the picture of the loaded page is its URL drawn as text on white, at the view's
 * width. Set for every run in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowPageRenderer extends ShadowWebView {
    /** The height of the picture of a page. */
    public static final int PAGE_HEIGHT = 1200;

    @RealObject
    private WebView webView;

    /**
     * The renderer gives the view its frame (WebViewChromium calls super_setFrame); Robolectric's
     * provider drops it, which left every WebView 0 wide.
     */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return webView.new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        // The height is always PAGE_HEIGHT here, while a real WebView's picture covers the whole
        // document.
        Canvas canvas = picture.beginRecording(webView.getWidth(), PAGE_HEIGHT);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32f);
        String url = getLastLoadedUrl();
        canvas.drawText(url == null ? "" : url, 16f, 48f, paint);
        picture.endRecording();
        return picture;
    }
}
