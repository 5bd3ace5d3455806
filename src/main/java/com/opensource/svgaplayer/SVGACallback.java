package com.opensource.svgaplayer;

/**
 * Callback interface; onStep(frame, progress) gets frame index and progress.
 */
public interface SVGACallback {
   void onStep(int frame, double progress);

   void onRepeat();

   void onFinished();

   void onPause();
}
