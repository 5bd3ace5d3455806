package com.opensource.svgaplayer;

/**
 * Callback interface; a(frame, progress) gets frame index and progress.
 */
public interface s {
   void a(int frame, double progress);

   void b();

   void c();

   void onPause();
}
