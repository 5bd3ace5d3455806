/*
 * Queues translation requests and runs them one at a time through a single translator. enqueue
 * skips a request equal to one still waiting, and it starts the chain only if nothing is running.
 * Each success or error callback calls translateNext to take the next request, and the chain stops
 * once the queue is empty. Successful results are published to the translate live data on the main
 * thread.
 */
package com.fenvanor.chat.business.translate

import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.bean.TranslateBean
import com.fenvanor.chat.business.translate.client.AsyncTranslator
import com.fenvanor.chat.session.help.MsgHelper
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class TranslateManager private constructor() {
    private val queue = LinkedList<TranslateBean>()
    private val running = AtomicBoolean(false)
    private var translator: Translator? = null

    private fun pollNext(): TranslateBean? {
        return synchronized(queue) { queue.pollFirst() }
    }

    init {
        translator = AsyncTranslator()
    }

    private fun translate(bean: TranslateBean) {
        translator?.translate(bean.fromL, bean.targetL, bean.text, TranslateResultHandler(bean, this))
    }

    private class TranslateResultHandler(private val bean: TranslateBean, private val manager: TranslateManager) :
        TranslateCallback {
        override fun onSuccess(translatedLangResult: String?) {
            bean.translateResult = translatedLangResult
            AppExecutors.getInstance().getMainExecutor().execute {
                MsgHelper.getTranslateLiveData().setValue(bean)
            }
            // Moves on without waiting for the main-thread post to run, so the next request starts
            // on the callback's thread.
            manager.translateNext()
        }

        override fun onError(code: Int) {
            LogUtils.verbose("onFail ===" + code)
            manager.translateNext()
        }
    }

    companion object {
        @Volatile
        private var singleton: TranslateManager? = null

        val instance: TranslateManager
            get() {
                if (singleton == null) {
                    synchronized(this) {
                        if (singleton == null) {
                            singleton = TranslateManager()
                        }
                    }
                }
                return singleton!!
            }
    }

    private fun translateNext() {
        val bean: TranslateBean? = synchronized(queue) {
            val next = pollNext()
            // The flag is cleared under the same lock that enqueue uses, so a request added after
            // an empty poll restarts the chain instead of sitting in the queue.
            running.set(next != null)
            next
        }
        if (bean != null) {
            translate(bean)
        }
    }

    fun enqueue(date: Int, key: String, fromL: String? = null, targetL: String, text: String,
                conversationId: String? = null, userData: Any? = null) {
        val item = TranslateBean(key, text, fromL, targetL, date, null, conversationId, userData)
        synchronized(queue) {
            if (!queue.contains(item)) {
                queue.addLast(item)
            }
            // Only the caller that flips the flag from false to true starts processing; the others
            // leave their item for the chain that is already running.
            if (!running.compareAndSet(false, true)) {
                return
            }
        }
        translateNext()
    }
}
