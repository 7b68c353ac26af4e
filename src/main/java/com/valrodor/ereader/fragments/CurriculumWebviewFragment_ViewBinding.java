/*
 * Sets the fragment's three bound view fields from views found by id in the inflated layout, and
 * clears them on unbind. Construction throws, naming the field, if an id is missing or the view
 * has the wrong type. Unbind works once, since the target is cleared and a second call throws
 * IllegalStateException.
 */
package com.valrodor.ereader.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.ereader.R;

public class CurriculumWebviewFragment_ViewBinding implements Unbinder {
  private CurriculumWebviewFragment target;

  @UiThread
  public CurriculumWebviewFragment_ViewBinding(CurriculumWebviewFragment target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", Button.class);
  }

  @Override
  public void unbind() {
    CurriculumWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.contentView = null;
    target.test = null;
  }
}
