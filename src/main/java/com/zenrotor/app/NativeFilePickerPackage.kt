/*
 * Hands React Native one native module, a NativeFilePickerModule built on the given context, and
 * no view managers; TestHost finds that module among the list by its name.
 */
package com.zenrotor.app

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class NativeFilePickerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(NativeFilePickerModule(reactContext))
    }

    override fun createViewManagers(
            reactContext: ReactApplicationContext
    ): List<ViewManager<in Nothing, in Nothing>> {
        return emptyList()
    }
}
