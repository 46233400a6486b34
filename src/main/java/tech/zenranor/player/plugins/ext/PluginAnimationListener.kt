/*
 * Supplies empty defaults for every AnimatorListener callback, so the animation helpers override
 * only the ones they need.
 */
package tech.zenranor.player.plugins.ext

import android.animation.Animator

internal interface PluginAnimationListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
