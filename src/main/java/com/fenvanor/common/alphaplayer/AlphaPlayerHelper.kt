/*
 * Plays an .mp4 video through a PlayerController and caches remote files in an "AlphaPlayer"
 * folder under the app's external files directory. A caller first builds a controller with
 * createController, which attaches it to a root view. The caller can then call prepareAndPlay as
 * often as needed to switch sources. prepareAndPlay either plays a cached file at once or
 * downloads it first. Both routes meet in playInternal, which builds the DataSource and starts
 * playback, and detachAndRelease tears the controller down.
 */
package com.fenvanor.common.alphaplayer

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.http.RequestCanceller
import app.http.listener.DownloadListener
import com.fenvanor.base.application.BaseApplication
import com.fenvanor.base.log.LogUtils
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.player.PlayerState
import java.io.File

class AlphaPlayerHelper {
    companion object {
        /* *
         *  多次调用切换播放源
         * */
        fun prepareAndPlay(
            playerController: PlayerController,
            playerPath: String,
        ): Unit {
            // Every failed exit in this file goes through playerController.mPlayerAction?.endAction()
            // instead of throwing.
            if (playerPath.isEmpty()) {
                playerController.mPlayerAction?.endAction()
                return
            }
            // Only inputs ending in ".mp4" go on, and this check applies equally to URLs and to
            // bare file names.
            if (!playerPath.endsWith(".mp4")) {
                playerController.mPlayerAction?.endAction()
                return
            }

            // 准备播放本地
            val externalFilesDir: File? = ContextWrapper(BaseApplication.getInstance()).getExternalFilesDir(null)
            val fileDir = File(externalFilesDir?.path + "/" + "AlphaPlayer")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            // The cache name is the last path segment, so an input starting with "http" and ending
            // in "/anim/clip.mp4" becomes "clip.mp4", while any other input such as "clip.mp4" is
            // used unchanged as the name inside the folder.
            val videoPath = if (playerPath.startsWith("http") && playerPath.contains("/")) {
                playerPath.split("/").last()
            } else {
                playerPath
            }
            if (videoPath.isEmpty()) {
                playerController.mPlayerAction?.endAction()
                return
            }
            // The cached file is found by that name alone, so a later call with the same name
            // plays from disk without downloading again, and two URLs that end in the same segment
            // map to one file.
            val videoPathFile = File(fileDir.path + "/" + videoPath)
            if (videoPathFile.exists()) {
                playInternal(fileDir.path, playerController, videoPath)
            } else {
                LogUtils.verbose("playerControllerStart download ========>")
                // On a cache miss the original playerPath is used as the download URL and the file
                // is written straight to its cache path, so playback starts only from onComplete,
                // and onStart, onProgress and onEnd do nothing.
                RequestCanceller.bindDefault(ApplicationLifecycle())
                        .url(playerPath)
                        .filePath(videoPathFile.path)
                        .listener(object : DownloadListener {
                            override fun onComplete(file: File) {
                                // The file's existence is checked again before playing, and a
                                // missing file ends the action just as a download error does.
                                if (file.exists()) {
                                    playInternal(fileDir.path, playerController, videoPath)
                                } else {
                                    playerController.mPlayerAction?.endAction()
                                }
                            }

                            override fun onStart(file: File) {
                            }

                            override fun onProgress(file: File, progress: Int) {
                            }

                            override fun onError(file: File, e: Exception) {
                                LogUtils.verbose("playerControllerStart download onError=======>${e.message}")
                                playerController.mPlayerAction?.endAction()
                            }

                            override fun onEnd(file: File) {
                            }
                        }).start()
            }
        }

        fun createController(
                rootView: ViewGroup,
                lifecycleOwner: LifecycleOwner,
                playerListener : com.ss.ugc.android.alpha_player.IPlayerAction?
        ): PlayerController {
            // Every controller built here uses GL_TEXTURE_VIEW as its view type.
            val config = com.ss.ugc.android.alpha_player.model.Configuration(rootView.context, lifecycleOwner).apply {
                this.alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
            }
            val controller = PlayerController.get(config, AlphaMediaPlayer(BaseApplication.getInstance()))
            playerListener?.let {
                controller.setPlayerAction(it)
            }
            // The optional listener is set before this point, and the root view is made visible
            // before the alpha view is attached to it.
            rootView.visibility = View.VISIBLE
            controller.attachAlphaView(rootView)
            return controller
        }
        /**
         * Takes the cache folder and the file name separately because the DataSource uses the
         * folder as its base dir and the name as both the portrait and the landscape path, with
         * looping off.
         */
        private fun playInternal (path: String, playerController: PlayerController, videoPath: String) {
            if (path.isEmpty() || videoPath.isEmpty()) {
                playerController.mPlayerAction?.endAction()
                return
            }
            val params = com.ss.ugc.android.alpha_player.model.DataSource()
                    .setBaseDir(path)
                    .setPortraitPath(videoPath, 2)
                    .setLandscapePath(videoPath, 2)
                    .setLooping(false)
            // This runs before the isValid() check, so it happens even when the params are rejected.
            playerController.setVisibility(true)
            if (params.isValid()){
                // A controller already in RELEASE state ends the action instead of being started
                // with the new source.
                if (playerController.playerState == PlayerState.RELEASE) {
                    playerController.mPlayerAction?.endAction()
                    return
                }else{
                    LogUtils.verbose("playerControllerStart========>${params.getPath()}")
                    playerController.start(params)
                }
            }else{
                playerController.mPlayerAction?.endAction()
            }
        }
        /**
         * Detaches from the root view given here, then releases the controller, then clears its
         * monitor, in that order.
         */
        fun detachAndRelease(playerController: PlayerController, rootView: ViewGroup) {
            playerController.detachAlphaView(rootView)
            playerController.release()
            playerController.setMonitor(null)
        }
    }
}
