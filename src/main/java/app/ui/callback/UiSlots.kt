package app.ui.callback

/** Slots of the controller that nothing fills yet (tabs, caches, dialogs, storage, permissions). */
class UiSlot

class StorageHelper

class PermissionHelper

/** The JS interface object the page reaches as WebToNativeInterface. */
class NativeBridge(val controller: WebAppController)
