/*
 * A splash screen that reuses SplashActivity's behaviour unchanged and adds no members.
 */
package com.fenneza.eltevel

import app.wallpapers.SplashActivity

class AppSplashActivity : SplashActivity()
