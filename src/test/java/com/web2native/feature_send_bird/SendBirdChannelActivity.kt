package com.web2native.feature_send_bird

/** The optional chat feature's channel screen, present in tests so DispatchRunnable 9 finds it by name. */
class SendBirdChannelActivity : android.app.Activity()
