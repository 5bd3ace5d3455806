// Stand-in for FaceUnity Nama's FaceUnityView (the beauty control panel): a plain view bound to a renderer.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.a;

public class FaceUnityView extends FrameLayout {
    private a moduleManager;

    public FaceUnityView(Context context) {
        this(context, null);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModuleManager(a moduleManager) {
        this.moduleManager = moduleManager;
    }

    /** Shows the panel once a renderer is bound. */
    public void l() {
        setVisibility(moduleManager != null ? VISIBLE : GONE);
    }
}
