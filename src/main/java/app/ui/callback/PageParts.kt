package app.ui.callback

/** The header's page store; made at start-up when the header has items. */
class ScreenStore

/** A page feature the set-up turns on (clipboard, print, tabs, keyboard, swipe, ...). */
class FeatureHandler

/** Native data-store attachments for the controller's page. */
class AttachmentHandler(val controller: WebAppController)

/** The page's menu state; made once when the config has menu entries. */
class MenuState
