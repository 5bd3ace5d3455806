/*
 * Opens on an IMMessage from the intent and shows its local file at once, or starts a download and
 * waits on a status observer. The observer shows the picture when this message's transfer
 * completes and hides the spinner when it fails. The download button stays hidden until a picture
 * is shown. Saving copies the local file into the public pictures folder and asks the media
 * scanner to index it.
 */
package com.fenvanor.chat.session

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatActivityWatchMsgPicBinding
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.image.ImageLoader
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * A picture message full screen: downloads the picture when it is not here yet, shows it, and saves
 * a copy to the phone's pictures on the download button.
 */
class WatchMsgPicActivity : AppActivity() {
    private var binding: ChatActivityWatchMsgPicBinding? = null
    private var message: IMMessage? = null

    /**
     * isTheSame filters out status changes of other messages. The isDestroyed check keeps a late
     * callback away from a closed screen.
     */
    private val statusObserver = Observer<IMMessage> { msg ->
        if (msg.isTheSame(message) && !isDestroyed) {
            when (msg.attachStatus) {
                AttachStatusEnum.transferred -> showPicture(msg)
                AttachStatusEnum.fail -> binding?.chatWatchMsgPicLoadingPb?.visibility = View.GONE
                else -> {}
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.chat_activity_watch_msg_pic

    public override fun onPostCreate() {
        super.onPostCreate()
        val msg = intent.getSerializableExtra("EXTRA_DATA") as? IMMessage
        if (msg == null) {
            finish()
            return
        }
        message = msg
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays when start was
        // called with hideAfterView.
        if (intent.getBooleanExtra("INTENT_EXTRA_SECURE", false)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        val binding = ChatActivityWatchMsgPicBinding.bind(findViewById<View>(R.id.chat_watch_msg_pic_cl)!!)
        this.binding = binding
        binding.chatWatchMsgPicBackIv.setOnClickListener { finish() }
        binding.chatIvWatchPictureDownload.setOnClickListener { savePicture() }
        if (isDownloaded(msg)) {
            showPicture(msg)
        } else {
            binding.chatIvWatchPictureDownload.visibility = View.GONE
            binding.chatWatchMsgPicLoadingPb.visibility = View.VISIBLE
            // The observer is registered before the download starts, so even a quick transfer
            // reports its status here.
            NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, true)
            NIMClient.getService(MsgService::class.java).downloadAttachment(msg, false)
        }
    }

    /**
     * A transferred status alone is not enough: an empty local path means there is no file to
     * show, so a download is started.
     */
    private fun isDownloaded(msg: IMMessage): Boolean =
        msg.attachStatus == AttachStatusEnum.transferred && !TextUtils.isEmpty((msg.attachment as? FileAttachment)?.path)

    private fun showPicture(msg: IMMessage) {
        val binding = binding ?: return
        binding.chatWatchMsgPicLoadingPb.visibility = View.GONE
        binding.chatIvWatchPictureDownload.visibility = View.VISIBLE
        ImageLoader.loadImage(this, (msg.attachment as FileAttachment).path, binding.chatSimpleImageView)
    }

    private fun savePicture() {
        val source = (message?.attachment as? FileAttachment)?.path?.let { File(it) }
        // The file is named after the message uuid plus .jpg, for example abc.jpg for uuid abc.
        // Because copyTo is called with overwrite true, saving the same message again replaces the
        // file.
        val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "${message?.uuid}.jpg")
        // A missing source, a path that is not a file, or any exception during the copy all count
        // as a failed save.
        val saved = source != null && source.isFile && runCatching { source.copyTo(target, true) }.isSuccess
        // The scan is requested only after a successful copy, so gallery apps can list the new
        // file.
        if (saved) MediaScannerConnection.scanFile(this, arrayOf(target.path), null, null)
        ToastUtils.showToast(getString(if (saved) R.string.chat_image_has_been_saved_to_phone else R.string.chat_image_save_failed))
    }

    override fun onDestroy() {
        // Unregisters on every destroy, including screens that showed an already downloaded
        // picture and never registered.
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, false)
        binding = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, message: IMMessage, hideAfterView: Boolean) {
            val intent = Intent(context, WatchMsgPicActivity::class.java)
            intent.putExtra("EXTRA_DATA", message)
            intent.putExtra("INTENT_EXTRA_SECURE", hideAfterView)
            context.startActivity(intent)
        }
    }
}
