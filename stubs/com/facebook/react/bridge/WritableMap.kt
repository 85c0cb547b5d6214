// Stand-in for React Native's bridge (the module's host): only what this module and its host side use.
package com.facebook.react.bridge

interface WritableMap {
    fun putString(key: String, value: String?)

    fun putDouble(key: String, value: Double)

    fun toHashMap(): HashMap<String, Any?>
}
