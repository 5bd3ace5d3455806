/*
 * Computes a width and height for a video render view from the parent's measure specs, the video's
 * pixel size, a scale type and a rotation. Callers set the scale type and rotation first. measure
 * reads them and returns a new two-element array holding width, then height. While the video width
 * or height is zero, measure returns the spec sizes unchanged, whatever the scale type.
 */
package com.fenvanor.common.mediaplay.playview;

import android.view.View;

public class MeasureHelper {

  private int videoWidth;
  private int videoHeight;
  private int scaleType;
  private int rotation;

  public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {

    // For quarter turns the specs are swapped, so the size is worked out in the video's unrotated
    // frame.
    if (rotation == 90 || rotation == 270) {
      int tempSpec = widthMeasureSpec;
      widthMeasureSpec = heightMeasureSpec;
      heightMeasureSpec = tempSpec;
    }

    int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

    if (videoHeight == 0 || videoWidth == 0) {
      return new int[] {
        widthSpecSize,
        heightSpecSize
      };
    }

    int width = widthSpecSize;
    int height = heightSpecSize;

    switch (scaleType) {
      case 1:
        // 16:9
        height = widthSpecSize / 16 * 9;
        if (heightSpecSize <= height) {
          width = heightSpecSize / 9 * 16;
          height = heightSpecSize;
        } else {
          width = widthSpecSize;
        }
        break;
      case 2:
        // 4:3
        height = widthSpecSize / 4 * 3;
        if (heightSpecSize <= height) {
          width = heightSpecSize / 3 * 4;
          height = heightSpecSize;
        } else {
          width = widthSpecSize;
        }
        break;
      case 3:
        // Keeps the measure specs as they are.
        break;
      case 4:
        // Original video size.
        width = videoWidth;
        height = videoHeight;
        break;
      case 5:
        // Fill the bounds, cropping the video.
        if (videoWidth * heightSpecSize <= widthSpecSize * videoHeight) {
          height = videoHeight * widthSpecSize / videoWidth;
          width = widthSpecSize;
        } else {
          width = videoWidth * heightSpecSize / videoHeight;
          height = heightSpecSize;
        }
        break;
      default:
        // Fit the video inside the bounds.
        if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
          height = videoHeight * widthSpecSize / videoWidth;
          width = widthSpecSize;
        } else if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
          width = videoWidth * heightSpecSize / videoHeight;
          height = heightSpecSize;
        } else {
          width = widthSpecSize;
          height = heightSpecSize;
        }
        break;
    }

    return new int[] {
      width,
      height
    };
  }

  public void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  public void setRotation(int degree) {
    rotation = degree;
  }
}
