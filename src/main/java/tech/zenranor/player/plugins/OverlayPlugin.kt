/*
 * A semi-transparent black view that starts hidden and runs its alpha show or hide animation when
 * the manager delivers ControlPanelShow or ControlPanelHide.
 */
package tech.zenranor.player.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.View
import tech.zenranor.nutplayer.utils.shouldBeVisible
import tech.zenranor.nutplayer.utils.throwUncatchedWhenDebug
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.ext.hideWithAlphaAnimation
import tech.zenranor.player.plugins.ext.showWithAlphaAnimation

class OverlayPlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), NutVisualPlugin, PluginEventListener {

    /**
     * The manager only delivers these two types here, so the else branch fires only for events
     * passed in by another route.
     */
    override val pluginEvents = listOf(
        ControlPanelHide::class,
        ControlPanelShow::class
    )

    override fun onPluginEvent(event: PluginEvents) {
        when (event) {
            ControlPanelShow -> showWithAlphaAnimation()
            ControlPanelHide -> hideWithAlphaAnimation()
            else -> throwUncatchedWhenDebug()
        }
    }

    init {
        setBackgroundResource(R.color.nut_black_50)
        shouldBeVisible = false
        // Starts fully transparent until the first show event.
        alpha = 0.0F
        invalidate()
    }
}
