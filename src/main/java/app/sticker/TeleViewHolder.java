/*
 * Recycler row holder whose view shows an info web page. The first constructor casts the view to
 * WebView and loads a fixed page with the device locale as the lang parameter. The page stays
 * transparent and invisible (alpha 0) until loading reaches 100 percent, then fades in. Tapped
 * links open outside the WebView as VIEW intents, and a load error hides the view. The second
 * constructor only binds the view.
 */
package app.sticker;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import java.util.Locale;

public class TeleViewHolder extends RecyclerView.ViewHolder {
    public TeleViewHolder(View view, final PackSelectionListener stickerListener) {
        super(view);
        try {
            // A view that is not a WebView throws ClassCastException, which the catch below does
            // not cover.
            final WebView webView = (WebView) view;
            // The locale comes from Locale.toString(), such as en_US, so the page receives both
            // language and country.
            webView.loadUrl("https://stickers-info.example/stickers_info/android?lang=" + Locale.getDefault().toString());
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Full width and a fixed height from the web_view_height dimension; a missing resource
            // throws Resources.NotFoundException, which is caught below.
            webView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getResources().getDimensionPixelSize(R.dimen.web_view_height)));
            webView.setAlpha(0.0f);
            webView.setWebViewClient(new WebViewClient() {
                // On a load error the view becomes INVISIBLE, so it still keeps its row
                // height.
                @Override
                public void onReceivedError(WebView view, int i, String str, String str2) {
                    try {
                        webView.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        // Returns true even when no activity can be started, so the WebView never
                        // loads a link in place.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                // Progress 100 can be reported more than once; this flag lets the fade run only
                // once for each holder.
                public boolean pageLoaded = false;
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (progress == 100 && !pageLoaded){
                        pageLoaded = true;
                        view.animate().alpha(1.0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
            });
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Plain holder that binds the view with no web setup.
     */
    public TeleViewHolder(View view) {
        super(view);
    }
}
