/*
 * Resizes this frame to match a requested width-to-height ratio, using one of several integer
 * resize modes. onMeasure first measures normally, then compares the measured ratio with the
 * requested one and, if they differ by more than one percent, measures again at an exact size
 * derived from the mode. The setters request a new layout only when the value actually changes.
 */
package com.fenvanor.common.mediaplay.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioVideoFrameLayout extends FrameLayout {

  private int resizeMode = 0;
  private float aspectRatio;

  public AspectRatioVideoFrameLayout(Context context) {
    this(context, null);
  }

  public AspectRatioVideoFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Gets the current resize mode.
   */
  public int getResizeMode() {
    return resizeMode;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // A ratio of zero or below means no ratio is set, so the normal measurement stands.
    if (aspectRatio <= 0) {
      // Aspect ratio not set.
      return;
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    float viewAspectRatio = (float) width / height;
    // For a 16:9 ratio (about 1.78) in a 1080x1080 frame, the view ratio is 1 and the deformation
    // is about 0.78, so the frame is taller than the content needs.
    float aspectDeformation = aspectRatio / viewAspectRatio - 1;
    if (Math.abs(aspectDeformation) <= 0.01f) {
      // We're within the allowed tolerance.
      return;
    }

    switch (resizeMode) {
      // In the 1080x1080 example the width stays and the height becomes 1080 / 1.78 = 607, so the
      // content fits inside the bounds.
      case 0:
        // Fit inside the measured bounds.
        if (aspectDeformation > 0) {
          height = (int) (width / aspectRatio);
        } else {
          width = (int) (height * aspectRatio);
        }
        break;
      case 3:
        // Fill: keep the measured size.
        break;
      case 1:
        // Fixed width.
        height = (int) (width / aspectRatio);
        break;
      // In the same example the height stays and the width becomes 1080 * 1.78 = 1920, which
      // overflows the measured width.
      case 4:
        // Zoom: cover the measured bounds.
        if (aspectDeformation > 0) {
          width = (int) (height * aspectRatio);
        } else {
          height = (int) (width / aspectRatio);
        }
        break;
      case 2:
        // Fixed height.
        width = (int) (height * aspectRatio);
        break;
      default:
        // Do nothing.
        break;
    }

    // Measuring again with EXACTLY specs makes the frame and its children take the adjusted size.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  public void setAspectRatio(float widthHeightRatio) {
    if (aspectRatio != widthHeightRatio) {
      aspectRatio = widthHeightRatio;
      requestLayout();
    }
  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }
}
