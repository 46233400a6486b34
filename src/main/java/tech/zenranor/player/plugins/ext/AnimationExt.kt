/*
 * Fades a view in or out with its ViewPropertyAnimator and keeps shouldBeVisible in step. Hiding
 * clears the flag only once the fade ends or is cancelled. Showing sets it as soon as the fade
 * starts, so the fade-in can be seen.
 */
package tech.zenranor.player.plugins.ext

import android.animation.Animator
import android.view.View
import tech.zenranor.nutplayer.utils.shouldBeVisible

internal fun View.hideWithAlphaAnimation() {
    animate().alpha(0f)
        .setListener(object : PluginAnimationListener {
            override fun onAnimationEnd(animation: Animator) {
                shouldBeVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
                shouldBeVisible = false
            }
        })
}

internal fun View.showWithAlphaAnimation() {
    animate().alpha(1f)
        .setListener(object : PluginAnimationListener {
            override fun onAnimationStart(animation: Animator) {
                shouldBeVisible = true
            }

            override fun onAnimationCancel(animation: Animator) {
                shouldBeVisible = true
            }
        })
}
