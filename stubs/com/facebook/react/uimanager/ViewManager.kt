// Stand-in for React Native (the module's host): only named as the type of a package's view managers.
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
