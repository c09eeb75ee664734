/*
 * Wraps the OAuth web client with steps tied to the owning WebFragment. After each page finishes,
 * the view is passed to DialogUtils. Before each navigation it hides the soft keyboard and gives
 * the superclass first say over the URL. It then asks the fragment whether the URI should leave
 * the app as a VIEW intent; otherwise the WebView loads it in place.
 */
package com.norratia.android.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.norratia.a.a.e.KC_b;
import com.norratia.android.NorratiaLog;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.web.OAuthWebViewClient;

final class BrowserWebViewClient extends OAuthWebViewClient
{
  /**
   * Supplies the host activity for the keyboard service, the webView whose window token is used,
   * and the decision on external URIs.
   */
  private WebFragment owner;

  BrowserWebViewClient(WebFragment paramWebFragment, String paramString, KC_b paramService, Activity paramActivity)
  {
    super(paramString, paramService, paramActivity);
    this.owner = paramWebFragment;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    DialogUtils.handlePageFinished(paramWebView);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // A disabled WebView swallows every navigation, because returning true marks the URL as
    // handled and nothing loads. The keyboard is hidden only for enabled views.
    if (!paramWebView.isEnabled())
      return true;
    ((InputMethodManager)this.owner.getHostActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.webView.getWindowToken(), 0);
    // The keyboard is already hidden at this point, even when the superclass claims the URL.
    if (super.shouldOverrideUrlLoading(paramWebView, paramString))
      return true;
    Uri localUri = Uri.parse(paramString);
    if (this.owner.shouldOpenExternally(localUri))
    {
      try
      {
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        this.activity.startActivity(localIntent);
        return true;
      }
      catch (ActivityNotFoundException localActivityNotFoundException)
      {
        NorratiaLog.d("Could not load activity with uri: " + localUri);
        // A URI with no matching activity is only logged and still counts as handled, so the
        // WebView does not load it itself.
        return true;
      }
    }
    // Returning false lets the WebView load the URL normally.
    return false;
  }
}
