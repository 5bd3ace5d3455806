/*
 * Fills a WebViewActivity's three routed string fields from the extras of the intent that launched
 * it when ARouter injects into it. Each field keeps its current value when the intent has no
 * extras bundle or lacks that key.
 */
package com.fenvanor.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is not a WebViewActivity.
    WebViewActivity substitute = (WebViewActivity)target;
    // The field's own value is the default, so a missing "webview_url" key leaves it unchanged.
    substitute.webViewUrl = substitute.getIntent().getExtras() == null ? substitute.webViewUrl : substitute.getIntent().getExtras().getString("webview_url", substitute.webViewUrl);
    substitute.webViewText = substitute.getIntent().getExtras() == null ? substitute.webViewText : substitute.getIntent().getExtras().getString("webview_text", substitute.webViewText);
    substitute.toUserId = substitute.getIntent().getExtras() == null ? substitute.toUserId : substitute.getIntent().getExtras().getString("toUserId", substitute.toUserId);
  }
}
