// Stand-in for React Native's bridge (the module's host): the base of a native module on a context.
package com.facebook.react.bridge

@Suppress("UNUSED_PARAMETER")
abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule
