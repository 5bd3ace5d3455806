/*
 * When ARouter injects a MediaBrowserActivity, this class copies the launch Intent's extras into
 * its routed fields under the names declared by @Autowired. The string, boolean and int fields
 * keep their current values when an extra is missing.
 */
package com.fenvanor.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaBrowserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaBrowserActivity substitute = (MediaBrowserActivity)target;
    // getExtras() may return null, so the string is read from the bundle only when one exists.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("browser_userId", substitute.userId);
    substitute.isVideo = substitute.getIntent().getBooleanExtra("browser_is_video", substitute.isVideo);
    substitute.position = substitute.getIntent().getIntExtra("browser_position", substitute.position);
    substitute.disableScreenshots = substitute.getIntent().getBooleanExtra("screenshots", substitute.disableScreenshots);
    // The two lists are assigned directly from the serializable extras, so either becomes null
    // when its extra is missing.
    substitute.imageList = (java.util.ArrayList<java.lang.String>) substitute.getIntent().getSerializableExtra("browser_list_data");
    substitute.videoList = (java.util.ArrayList<com.fenvanor.common.bean.VideoInfoBean>) substitute.getIntent().getSerializableExtra("browser_video_data");
  }
}
