/*
 * Sets up a WebView to show a page that doesn't scroll, reports the page height in device pixels
 * and sends main-frame link taps to other apps. The configure extension first applies settings and
 * a touch listener. It then installs a WebViewClient whose onPageFinished injects script that
 * hides page overflow and calls HeightBridge.setHeight on resize, on DOM mutation, on load, after
 * 200 ms and at once. Main-frame navigations are routed by scheme to external activities and are
 * never loaded in place, while subframe loads go ahead. The pre-API-24 string overload wraps the
 * URL and hands it to the request-based overload, so both share one routing table.
 */
package com.belretec.messenger.conversation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.view.ViewCompat

/**
 * Call before loading content, since the clients set here only act on loads that come after.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility")
fun WebView.configure() {
    // Script is required for the height-measuring code injected in onPageFinished.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.builtInZoomControls = false
    settings.setSupportZoom(false)
    settings.displayZoomControls = false
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    // With the touch listener below, these leave the WebView no way to scroll itself or pass
    // nested scrolling to a parent.
    overScrollMode = View.OVER_SCROLL_NEVER
    ViewCompat.setNestedScrollingEnabled(this, false)

    // Consume move events so the WebView itself does not scroll
    setOnTouchListener { _, event -> event.actionMasked == MotionEvent.ACTION_MOVE }

    // Height bridge (JS -> here). No-op handler.
    addJavascriptInterface(object {}, "HeightBridge")

    webChromeClient = WebChromeClient()
    webViewClient = object : android.webkit.WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            // Runs after every finished page load, so each new page installs its own observers;
            // the null callback discards the script result. Example: an 800 CSS px body at
            // devicePixelRatio 2.5 and scale 1 reports 2000.
            view.evaluateJavascript(
                """
                (function () {
                  function hCss() {
                    const b=document.body, e=document.documentElement;
                    return Math.max(b.scrollHeight,b.offsetHeight,e.clientHeight,e.scrollHeight,e.offsetHeight);
                  }
                  function notify() {
                    const dpr   = window.devicePixelRatio || 1;
                    const scale = (window.visualViewport && window.visualViewport.scale) || 1;
                    const devicePx = hCss() * dpr * scale;
                    if (Number.isFinite(devicePx) && devicePx > 0) {
                      HeightBridge.setHeight(devicePx);
                    }
                  }
                  // Disable inner page scroll
                  document.documentElement.style.overflow = 'hidden';
                  document.body.style.overflow = 'hidden';
                  // Keep updated as content changes
                  if (window.ResizeObserver) new ResizeObserver(notify).observe(document.documentElement);
                  new MutationObserver(notify).observe(
                    document.documentElement,
                    { subtree:true, childList:true, attributes:true, characterData:true }
                  );
                  window.addEventListener('load', notify);
                  setTimeout(notify, 200);
                  notify();
                })();
                """.trimIndent(),
                null
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Subframe loads return false and load inside the WebView as usual.
            if (!request.isForMainFrame) return false // allow subframes
            val url = request.url
            when (url.scheme) {
                "http", "https" -> {
                    try {
                        view.context.startActivity(
                            Intent(Intent.ACTION_VIEW, url).apply {
                                // BROWSABLE limits the target to activities that accept links
                                // opened from a browser.
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                // NEW_TASK lets the start work from a non-Activity context; if no
                                // app handles the link it is dropped but still consumed.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No app available to open the link
                    }
                    return true
                }
                "mailto", "geo", "tel", "sms" -> {
                    // Schemes like mailto or tel go to whichever app claims them, without the
                    // BROWSABLE filter used for web links.
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        // No app available to handle this scheme
                    }
                    return true
                }
                "intent" -> {
                    // Any failure, from a malformed URI in parseUri to a missing or refusing
                    // target in startActivity, is swallowed and the navigation is still consumed.
                    try {
                        val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector stops the URI from naming a specific
                            // activity, so resolution goes through the BROWSABLE category and
                            // intent filters.
                            component = null
                            selector = null
                        }
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        // Ignore intents that cannot be parsed or started
                    }
                    return true
                }
                else -> return true
            }
        }

        @Suppress("DEPRECATION")
        @Deprecated("API < 24")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return shouldOverrideUrlLoading(view, UrlWebResourceRequest(url))
        }
    }
}
