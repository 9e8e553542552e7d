/*
 * Renders an HTML string into a TextView, using the compact-mode flag on API 24 and above and the
 * older one-argument Html.fromHtml below that.
 */
package com.gallevex.utils;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class HtmlTextHelper {
  public static void setHtmlText(TextView textView, String htmlText) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
    } else {
      textView.setText(Html.fromHtml(htmlText));
    }
  }
}
