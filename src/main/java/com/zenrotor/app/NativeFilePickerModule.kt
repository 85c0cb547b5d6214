package com.zenrotor.app

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.ByteArrayOutputStream
import java.io.File

class NativeFilePickerModule(private val context: ReactApplicationContext) :
        ReactContextBaseJavaModule(context), ActivityEventListener {

    private var pickerPromise: Promise? = null
    private val PICK_FILE_REQUEST_CODE = 44102

    init {
        // The module must be registered here, or onActivityResult is never called.
        context.addActivityEventListener(this)
    }

    override fun getName(): String {
        return "NativeFilePicker"
    }

    /**
     * Abre o seletor de arquivos do sistema (Android) filtrando pelo tipo pedido.
     */
    @ReactMethod
    fun pickFile(type: String, promise: Promise) {
        val activity = context.currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NOT_FOUND", "Activity não encontrada.")
            return
        }

        // Only one pick can be pending: an earlier one still open ends as cancelled. This field
        // holds the new promise until onActivityResult or the catch below settles it.
        pickerPromise?.resolve(null)
        pickerPromise = promise

        val intent =
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    when (type) {
                        "image" -> setType("image/*")
                        "video" -> setType("video/*")
                        "audio" -> setType("audio/*")
                        "document" -> {
                            setType("*/*")
                            val mimetypes =
                                    arrayOf(
                                            "application/pdf",
                                            "application/msword",
                                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                            "application/vnd.ms-excel",
                                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                            "text/plain"
                                    )
                            putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                        }
                        else -> setType("*/*")
                    }
                    // This limits results to URIs that can be opened as streams, which the copy
                    // step needs.
                    addCategory(Intent.CATEGORY_OPENABLE)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Selecione o arquivo"),
                    PICK_FILE_REQUEST_CODE
            )
        } catch (e: Exception) {
            pickerPromise?.reject("PICKER_ERROR", e.message ?: "Erro ao abrir seletor", e)
            pickerPromise = null
        }
    }

    override fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // The listener receives every activity result, so only this module's request code is
        // handled.
        if (requestCode == PICK_FILE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK || data == null || data.data == null) {
                pickerPromise?.resolve(null) // Seleção cancelada ou sem resultado
                pickerPromise = null
                return
            }

            val uri = data.data
            // data.data is read again through a platform getter, so the earlier null check doesn't
            // carry over; this check yields a non-null uri.
            if (uri == null) {
                pickerPromise?.resolve(null)
                pickerPromise = null
                return
            }

            try {
                val contentResolver = context.contentResolver

                // 1. Resolver o nome original do arquivo
                var fileName = "arquivo_${System.currentTimeMillis()}"
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index =
                                cursor.getColumnIndex(
                                        android.provider.OpenableColumns.DISPLAY_NAME
                                )
                        if (index >= 0) {
                            val name = cursor.getString(index)
                            if (!name.isNullOrBlank()) {
                                fileName = name
                            }
                        }
                    }
                }

                // 2. Resolver o mimeType exato
                var mimeType = contentResolver.getType(uri)
                // With no provider type, the name gives it, as in resolveMediaUri.
                if (mimeType == null) {
                    mimeType = mimeTypeFromName(fileName)
                }

                // 3. Higienizar o nome (remover caracteres inválidos para nome de arquivo no
                // Android)
                val safeFileName = fileName.replace("[^a-zA-Z0-9._-]".toRegex(), "_")

                // 4. Copiar conteúdo para a pasta de Cache
                val cacheDir = context.cacheDir
                // The timestamp prefix stops two picks with the same name from overwriting each
                // other in the cache.
                val destFile = File(cacheDir, "picked_${System.currentTimeMillis()}_$safeFileName")
                // If the provider gives no stream, nothing can be copied and the pick fails with
                // READ_ERROR.
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    java.io.FileOutputStream(destFile).use { outputStream ->
                        inputStream.copyTo(outputStream, bufferSize = 16384)
                    }
                } ?: throw java.io.FileNotFoundException(uri.toString())

                val fileUri = Uri.fromFile(destFile).toString()
                // The size is sent as a Double because the bridge map has no long type.
                val fileSize = destFile.length().toDouble()

                val resultMap =
                        Arguments.createMap().apply {
                            putString("uri", fileUri)
                            // This is the unsanitized display name; only the cached file uses
                            // safeFileName.
                            putString("name", fileName)
                            putString("mimeType", mimeType)
                            putDouble("size", fileSize)
                        }

                // 5. Tentar ler o conteúdo em Base64 se for imagem
                val isImage = mimeType.startsWith("image/")
                if (isImage) {
                    val compressedBase64 = compressImageFileToDataUri(destFile)
                    if (compressedBase64 != null) {
                        resultMap.putString("base64", compressedBase64)
                    } else {
                        try {
                            val bytes = destFile.readBytes()
                            val base64String = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            resultMap.putString("base64", "data:$mimeType;base64,$base64String")
                        } catch (e: Throwable) {
                            // The base64 key is always set; when encoding fails it carries the
                            // cached file URI instead.
                            resultMap.putString("base64", fileUri)
                        }
                    }
                } else {
                    // Se não for imagem e for pequeno (ex: documento <= 15MB), podemos tentar ler em
                    // memória
                    try {
                        // 15728640 is 15 * 1024 * 1024. Base64 adds a third, so the largest inline
                        // string is about 20 MiB.
                        if (destFile.length() <= 15728640L) { // 15MB
                            val bytes = destFile.readBytes()
                            val base64String = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            resultMap.putString("base64", "data:$mimeType;base64,$base64String")
                        } else {
                            resultMap.putString("base64", fileUri)
                        }
                    } catch (e: Throwable) {
                        resultMap.putString("base64", fileUri)
                    }
                }

                pickerPromise?.resolve(resultMap)
            } catch (e: Exception) {
                pickerPromise?.reject(
                        "READ_ERROR",
                        "Erro ao processar imagem: ${e.message}",
                        e
                )
            } finally {
                // Clearing here in every path means a later result can't settle an already settled
                // promise.
                pickerPromise = null
            }
        }
    }

    override fun onNewIntent(intent: Intent) {}

    /**
     * Resolve um URI de mídia salvo (ex: file://) para uma DataURI base64. Comprime imagens antes
     * da conversão.
     */
    @ReactMethod
    fun resolveMediaUri(fileUri: String, mimeType: String?, promise: Promise) {
        try {
            // Non-file URIs are returned unchanged for the caller to load.
            if (!fileUri.startsWith("file://")) {
                // Não é um arquivo local
                promise.resolve(fileUri)
                return
            }

            val filePath = fileUri.removePrefix("file://")
            val destFile = File(filePath)

            if (!destFile.exists() || !destFile.canRead()) {
                // O arquivo nativo não está acessível; retorna o URI original
                promise.resolve(fileUri)
                return
            }

            val resolvedMimeType = mimeType ?: mimeTypeFromName(destFile.name)

            val isImage = resolvedMimeType.startsWith("image/")
            if (isImage) {
                // If compression fails, an image goes on to the raw Base64 fallback under the same
                // size limit.
                val compressedBase64 = compressImageFileToDataUri(destFile)
                if (compressedBase64 != null) {
                    promise.resolve(compressedBase64)
                    return
                }
            }

            // Fallback: se for pequeno (<= 15MB), converte para Base64 direto
            if (destFile.length() <= 15728640L) {
                val bytes = destFile.readBytes()
                val base64String = Base64.encodeToString(bytes, Base64.NO_WRAP)
                promise.resolve("data:$resolvedMimeType;base64,$base64String")
            } else {
                // Muito grande para converter diretamente em memória, retorna o URI no fallback
                promise.resolve(fileUri)
            }
        } catch (e: Throwable) {
            // Em caso de erro de leitura ou compressão, retorna o URI para o RN tentar carregar
            promise.resolve(fileUri)
        }
    }

    /** The MIME type that a file name gives when none is known: PNG, JPEG or octet-stream. */
    private fun mimeTypeFromName(name: String): String =
            when {
                name.endsWith(".png", ignoreCase = true) -> "image/png"
                name.endsWith(".jpg", ignoreCase = true) -> "image/jpeg"
                name.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg"
                else -> "application/octet-stream"
            }

    /**
     * Redimensiona e comprime um arquivo de imagem nativo (File) para uma DataURI JPEG. Reduz a
     * imagem em potências de 2 a partir de 1280px e usa qualidade JPEG 80%.
     */
    private fun compressImageFileToDataUri(file: File): String? {
        return try {
            // This pass reads only the header to fill outWidth and outHeight. For an unreadable
            // file both stay negative, the loop is skipped, and the full decode below returns
            // null.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)

            val width = options.outWidth
            val height = options.outHeight
            val maxDim = 1280

            var inSampleSize = 1
            if (height > maxDim || width > maxDim) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Aumenta o inSampleSize enquanto a metade da imagem se mantiver maior ou igual a maxDim
                while (halfHeight / inSampleSize >= maxDim || halfWidth / inSampleSize >= maxDim) {
                    inSampleSize *= 2
                }
            }

            val sampleOptions = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }

            val bitmap = BitmapFactory.decodeFile(file.absolutePath, sampleOptions) ?: return null

            val stream = ByteArrayOutputStream()
            bitmap.compress(
                    android.graphics.Bitmap.CompressFormat.JPEG,
                    80,
                    stream
            )
            val bytes = stream.toByteArray()
            // The JPEG bytes are already copied out, so the pixel memory can be released before
            // the Base64 step.
            bitmap.recycle()

            val base64String = Base64.encodeToString(bytes, Base64.NO_WRAP)
            "data:image/jpeg;base64,$base64String"
        } catch (e: Throwable) {
            null
        }
    }
}
