/*
 * Tests NativeFilePickerModule under Robolectric through a TestHost. Each test calls pickFile or
 * resolveMediaUri with a RecordingPromise, reads the chooser started on the host's activity, and
 * answers it with a temp file served as a content URI. A pick settles only when host.answer
 * delivers a result with the matching request code.
 */
package com.zenrotor.app

import android.content.Intent
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeFilePickerModuleTest {
    /**
     * JUnit reads rules through a public getter, so the annotation targets the getter; each test
     * gets a fresh folder.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * JUnit makes a new instance per test, so each test has its own activity, context and module.
     */
    private val host = TestHost()

    /**
     * Writes an all-black RGB PNG; newFile fails if the name is already taken in this test's
     * folder.
     */
    private fun png(name: String, width: Int, height: Int) =
            tmp.newFile(name).also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }

    /**
     * Fails unless value is a data URI of exactly this type, then returns the decoded payload; a
     * non-String throws ClassCastException.
     */
    private fun dataUriBytes(value: Any?, type: String): ByteArray {
        val prefix = "data:$type;base64,"
        assertTrue("$value", (value as String).startsWith(prefix))
        return Base64.getDecoder().decode(value.removePrefix(prefix))
    }

    /**
     * Pops the next started activity, checks it is a chooser, and returns its wrapped intent with
     * the request code that host.answer must echo.
     */
    private fun pickIntent(): Pair<Intent, Int> {
        val started = host.startedPick()!!
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! to started.requestCode
    }

    private fun resolve(uri: String, mime: String? = null) =
            RecordingPromise().also { host.module.resolveMediaUri(uri, mime, it) }.value

    @Test
    fun pickImageCachesACopyAndGivesAScaledJpeg() {
        val picked = png("foto de férias.png", 3000, 2000)
        val promise = RecordingPromise()
        host.module.pickFile("image", promise)
        val (intent, requestCode) = pickIntent()
        assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
        assertEquals("image/*", intent.type)
        assertTrue(intent.hasCategory(Intent.CATEGORY_OPENABLE))

        host.answer(requestCode, picked)
        val map = promise.map()
        assertEquals("foto de férias.png", map["name"])
        assertEquals("image/png", map["mimeType"])
        // Compared as Double since the map stores numbers through putDouble.
        assertEquals(picked.length().toDouble(), map["size"])
        val copy = File(Uri.parse(map["uri"] as String).path!!)
        assertEquals(host.context.cacheDir, copy.parentFile)
        // The expected name keeps the extension, with the space and the é each turned into an
        // underscore after a numeric part.
        assertTrue(copy.name, copy.name.matches(Regex("picked_\\d+_foto_de_f_rias\\.png")))
        assertArrayEquals(picked.readBytes(), copy.readBytes())
        val jpeg = ImageIO.read(dataUriBytes(map["base64"], "image/jpeg").inputStream())
        // 3000 by 2000 is expected back halved on both sides, 1500 by 1000, keeping the 3:2 ratio.
        assertEquals(1500 to 1000, jpeg.width to jpeg.height)
    }

    @Test
    fun resolveSavedImageGivesAJpegDataUri() {
        val saved = png("saved.png", 40, 30)
        val jpeg = ImageIO.read(dataUriBytes(resolve(Uri.fromFile(saved).toString()), "image/jpeg").inputStream())
        assertEquals(40 to 30, jpeg.width to jpeg.height)
    }

    @Test
    fun pickRejectsWithoutActivityIgnoresOtherRequestsAndResolvesNullWhenCancelled() {
        // Without a current activity pickFile must reject, and no chooser is left for the
        // pickIntent call below.
        host.context.currentActivity = null
        val noActivity = RecordingPromise()
        host.module.pickFile("image", noActivity)
        assertEquals("ACTIVITY_NOT_FOUND", noActivity.code)

        host.context.currentActivity = host.activity
        val promise = RecordingPromise()
        host.module.pickFile("video", promise)
        val (intent, requestCode) = pickIntent()
        assertEquals("video/*", intent.type)
        // A result for another request code must be ignored, leaving the promise pending.
        host.answer(requestCode + 1, png("other.png", 2, 2))
        assertFalse(promise.settled)
        // A cancel carries no data and settles with null rather than a rejection.
        host.answer(requestCode, null)
        assertTrue(promise.settled)
        assertNull(promise.value)
        assertNull(promise.code)
    }

    @Test
    fun pickDocumentAsksForItsTypesAndGivesTextAsDataUri() {
        val promise = RecordingPromise()
        host.module.pickFile("document", promise)
        val (intent, requestCode) = pickIntent()
        assertEquals("*/*", intent.type)
        assertEquals(
                listOf(
                        "application/pdf",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "text/plain"
                ),
                intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList()
        )

        // The mimeType checked below comes from FileProvider's guess on the .txt name.
        val text = tmp.newFile("notas.txt").apply { writeText("olá, mundo") }
        host.answer(requestCode, text)
        assertEquals("text/plain", promise.map()["mimeType"])
        assertArrayEquals(text.readBytes(), dataUriBytes(promise.map()["base64"], "text/plain"))
    }

    @Test
    fun resolveGivesOtherUrisBackAndSmallFilesAsDataUris() {
        // A content URI comes back unchanged, and so does a file URI whose file does not exist.
        assertEquals("content://media/1", resolve("content://media/1"))
        val missing = Uri.fromFile(File(tmp.root, "missing.jpg")).toString()
        assertEquals(missing, resolve(missing))

        // The -1 covers a byte at or above 0x80; with no mime given, the data URI is expected as
        // application/octet-stream.
        val bytes = byteArrayOf(0, 1, 2, -1)
        val saved = tmp.newFile("data.bin").apply { writeBytes(bytes) }
        assertArrayEquals(bytes, dataUriBytes(resolve(Uri.fromFile(saved).toString()), "application/octet-stream"))
    }
}
