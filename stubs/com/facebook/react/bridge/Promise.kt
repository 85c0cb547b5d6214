// Stand-in for React Native's bridge (the module's host): the callback that settles a JavaScript call.
package com.facebook.react.bridge

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?)

    fun reject(code: String, message: String?, throwable: Throwable?)
}
