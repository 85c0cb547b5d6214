/*
 * Drives the module from the command line as React Native would. It either resolves the one URI
 * given by -Dresolve, or starts a pick of -Dtype, answers it with the -Dpick file and prints the
 * chooser and the settled promise. After a successful pick it then resolves the copy's URI. Data
 * URIs longer than 60 characters print cut short.
 */
package com.zenrotor.app

import android.content.Intent
import com.facebook.react.bridge.WritableMap
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An example that plays React Native's part; `mvn -B test` does not run it.
 *
 *     mvn -q test -Dtest=PickFileExample -Dpick=<path of a file> [-Dtype=image|video|audio|document|<other>]
 *     mvn -q test -Dtest=PickFileExample -Dresolve=<uri> [-Dmime=<type>]
 *
 * A pick with no -Dpick, or an empty one, is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class PickFileExample {
    @Test
    fun run() {
        val host = TestHost()
        val resolve = System.getProperty("resolve")
        if (resolve != null) {
            resolveMediaUri(host, resolve, System.getProperty("mime"))
            return
        }
        val promise = RecordingPromise()
        // With no -Dtype the pick asks for "any".
        host.module.pickFile(System.getProperty("type") ?: "any", promise)
        // If no chooser was started, nothing is answered and the promise prints as it stands, null
        // when still pending.
        host.startedPick()?.let { started ->
            val chooser = started.intent
            val intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            println("chooser \"${chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)}\" started: " +
                    "action=${intent.action} type=${intent.type} " +
                    "extra MIME types=${intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList()}")
            val pick = System.getProperty("pick")
            // A missing or empty -Dpick answers with RESULT_CANCELED and no data.
            host.answer(started.requestCode, if (pick.isNullOrEmpty()) null else File(pick))
        }
        show("pickFile", promise)
        // Stops unless pickFile resolved a map; a cancel's null or a rejection ends here.
        val map = (promise.value as? WritableMap)?.toHashMap() ?: return
        // Resolves the cached copy's uri with the picked mimeType.
        resolveMediaUri(host, map["uri"] as String, map["mimeType"] as String?)
    }

    private fun resolveMediaUri(host: TestHost, uri: String, mime: String?) {
        val promise = RecordingPromise()
        host.module.resolveMediaUri(uri, mime, promise)
        show("resolveMediaUri($uri, $mime)", promise)
    }

    private fun show(call: String, promise: RecordingPromise) {
        val value = promise.value
        println("$call:")
        when {
            promise.code != null -> println("  rejected ${promise.code}: ${promise.message}")
            // Keys are sorted so the printed order does not follow HashMap order.
            value is WritableMap -> value.toHashMap().toSortedMap().forEach { (key, v) -> println("  $key = ${cut(v)}") }
            else -> println("  ${cut(value)}")
        }
    }

    /**
     * Only data URIs over 60 characters are cut: a 1000-character one prints its first 60
     * characters, then "... (1000 chars)".
     */
    private fun cut(value: Any?) =
            if (value is String && value.startsWith("data:") && value.length > 60) "${value.take(60)}... (${value.length} chars)"
            else value.toString()
}
