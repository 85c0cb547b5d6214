package com.zenrotor.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import java.io.File
import java.net.URLConnection
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays React Native's part, for the example and the tests: a context on the application with a
 * started Activity as its current activity, and the module that NativeFilePickerPackage hands over.
 */
class TestHost {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val module: NativeFilePickerModule

    init {
        context.currentActivity = activity
        module =
                NativeFilePickerPackage().createNativeModules(context).single {
                    it.getName() == "NativeFilePicker"
                } as NativeFilePickerModule
        Robolectric.setupContentProvider(FileProvider::class.java, FileProvider.AUTHORITY)
    }

    /** The chooser that the module started, with its request code, or null. */
    fun startedPick() = shadowOf(activity).nextStartedActivityForResult

    /** Answers a pick as the system picker does: RESULT_OK with the file's content URI, or cancelled. */
    fun answer(requestCode: Int, file: File?) {
        val resultCode = if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
        val data = file?.let { Intent().setData(FileProvider.uriOf(it)) }
        context.onActivityResult(activity, requestCode, resultCode, data)
    }
}

/** Serves a file of this machine as content://AUTHORITY/<its path>, as a document provider does. */
class FileProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.zenrotor.app.files"

        fun uriOf(file: File): Uri =
                Uri.Builder().scheme("content").authority(AUTHORITY).path(file.absolutePath).build()
    }

    override fun onCreate() = true

    override fun query(
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
    ): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply {
                addRow(arrayOf(File(uri.path!!).name))
            }

    override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(uri.path)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?
    ) = 0
}

/** Keeps what JavaScript would get: the resolved value, or the rejection's code and message. */
class RecordingPromise : Promise {
    var settled = false
    var value: Any? = null
    var code: String? = null
    var message: String? = null

    override fun resolve(value: Any?) {
        settled = true
        this.value = value
    }

    override fun reject(code: String, message: String?) = reject(code, message, null)

    override fun reject(code: String, message: String?, throwable: Throwable?) {
        settled = true
        this.code = code
        this.message = message
    }

    fun map(): Map<String, Any?> = (value as WritableMap).toHashMap()
}
