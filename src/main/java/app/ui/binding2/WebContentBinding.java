/*
 * Keeps a ConstraintLayout root, a WebView, a text view and a loading button, all supplied by the
 * caller; getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenterel.uicommon.customview.NextLoadingButton;

/**
 * Web content layout
 */

public final class WebContentBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final NextLoadingButton button;

  public final TextView textView;

  public final WebView webView;

  /**
   * Arguments come in root, web view, text, button order, which differs from the field order.
   */
  public WebContentBinding(ConstraintLayout root, WebView webView,
      TextView textView, NextLoadingButton button) {
    this.root = root;
    this.webView = webView;
    this.textView = textView;
    this.button = button;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
