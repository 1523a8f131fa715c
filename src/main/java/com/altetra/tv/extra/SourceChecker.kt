/*
 * Checks a source link off the main thread. set() stores the request, run() starts a new thread
 * for it, and the answer is posted back on the main looper. set() must precede run().
 */
package com.altetra.tv.extra

import android.os.Handler
import android.os.Looper
import com.altetra.tv.model.Source
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class SourceChecker {

    interface Result {
        fun onCheckResult(result: Boolean)
    }

    private lateinit var check: () -> Unit

    fun set(source: Source, result: Result) = apply {
        check = {
            val passed = runCatching {
                (URL(source.path).openConnection() as HttpURLConnection).run {
                    // Only a 2xx status with a non-blank body passes, and any exception counts as
                    // failure.
                    responseCode in 200..299 && inputStream.reader().readText().isNotBlank()
                }
            }.getOrDefault(false)
            Handler(Looper.getMainLooper()).post { result.onCheckResult(passed) }
        }
    }

    fun run() = thread(block = check)
}
