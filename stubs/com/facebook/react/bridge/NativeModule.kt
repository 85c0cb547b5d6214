// Stand-in for React Native's bridge (the module's host): the type a package hands its modules over as.
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String
}
