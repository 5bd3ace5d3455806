package com.fenvanor.zego.view

import android.content.Context
import com.fenvanor.agora.view.CameraTextureView

/** Local preview for custom capture: shows the captured frames like the Agora capture view. */
class ZegoCameraTextureView(context: Context) : CameraTextureView(context)
