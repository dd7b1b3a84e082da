/*
 * Holds a LinearLayout root together with a WebView, an ImageView and a TextView, all stored by
 * the constructor as given. getRoot returns the LinearLayout so the set can be passed as a
 * ViewBinding.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class WebViewItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final WebView webView;
    public final ImageView icon;
    public final TextView textView;

    public WebViewItemBinding(LinearLayout linearLayout, WebView webView, ImageView icon, TextView textView) {
        this.root = linearLayout;
        this.webView = webView;
        this.icon = icon;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
