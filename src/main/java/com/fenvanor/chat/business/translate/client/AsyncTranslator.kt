/*
 * Hands each translation to the shared IO executor so the caller returns at once, then runs the
 * wrapped translator there with the same languages, text and callback.
 */
package com.fenvanor.chat.business.translate.client

import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.chat.business.translate.TranslateCallback
import com.fenvanor.chat.business.translate.Translator

class AsyncTranslator : Translator {
    private val translator = XfyunTranslator()
    override fun translate(fromL: String?, toL: String, source: String, callback: TranslateCallback?) {
        AppExecutors.getInstance().getIoExecutor().execute(
            Runnable { translator.translate(fromL, toL, source, callback) }
        )
    }
}
