// Stand-in for Zego Express ZegoCanvas: a plain view a stream is shown in.
package im.zego.zegoexpress.entity;

import android.view.View;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public View view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FILL;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
