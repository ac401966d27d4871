package unnamed

import app.ui.callback.WebAppController

/** The ad manager (ads can't be had here): it shows no ads. */
class PlayerLauncher(val controller: WebAppController)
