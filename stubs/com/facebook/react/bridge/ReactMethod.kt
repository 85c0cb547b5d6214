// Stand-in for React Native's bridge (the module's host): marks a method that JavaScript calls.
package com.facebook.react.bridge

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
