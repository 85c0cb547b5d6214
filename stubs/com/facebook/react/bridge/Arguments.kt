// Stand-in for React Native's bridge (the module's host): a map kept on the JVM, as the real one is
// native and runs only on a device.
package com.facebook.react.bridge

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap =
            object : WritableMap {
                private val values = HashMap<String, Any?>()

                override fun putString(key: String, value: String?) {
                    values[key] = value
                }

                override fun putDouble(key: String, value: Double) {
                    values[key] = value
                }

                override fun toHashMap(): HashMap<String, Any?> = HashMap(values)
            }
}
