/*
 * A black, full-size panel that shows a formatted error message over the player. At construction
 * it adds one hidden TextView and pins it to the parent's start, top and end. Each event reaching
 * onEvent then either fills in and shows that text view or hides it. The text view is found again
 * by its resource id, so no field holds it.
 */
package tech.zenranor.player.plugins.errorpanel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.reflect.KClass
import tech.zenranor.nutplayer.utils.shouldBeVisible
import tech.zenranor.player.model.Error
import tech.zenranor.player.model.HttpError
import tech.zenranor.player.model.LoadError
import tech.zenranor.player.model.NutEvent
import tech.zenranor.player.model.plugin.NutEventListener
import tech.zenranor.player.model.plugin.NutPlugin
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.R

class NutErrorPanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet), NutPlugin, NutVisualPlugin, NutEventListener {

    /**
     * This one id links the view created in addErrorTextView, the constraints set in init and the
     * lookup in onEvent.
     */
    private val errorTextViewId = R.id.error_panel_text_view
    /**
     * These are the event classes the panel declares interest in, so it can be told about errors
     * and load errors.
     */
    override val playerEvents: Array<KClass<out NutEvent>> = arrayOf(
        Error::class,
        LoadError::class
    )

    init {
        // The text view must be added before clone, or the ConstraintSet would not include it and
        // the connections below would have no view to apply to.
        addErrorTextView()
        ConstraintSet().apply {
            clone(this@NutErrorPanel)
            // The start, top and end edges are tied to the parent with zero margins. The bottom is
            // not connected, so the height comes from the view's own MATCH_PARENT layout params.
            connect(
                errorTextViewId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            connect(
                errorTextViewId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            connect(
                errorTextViewId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            applyTo(this@NutErrorPanel)
        }
    }

    /**
     * Any event that is not an Error hides the text view. For an Error, the message is chosen by
     * checks applied in order, and each later match overwrites the text set before it.
     */
    override fun onEvent(nutEvent: NutEvent) {
        val errorView = findViewById<TextView>(errorTextViewId)
        if (nutEvent is Error) {
            var text = "Unknown Error"
            // With no cause the text stays "Unknown Error". With a cause, its message is used if
            // non-null, then an HttpError's description replaces it, then a LoadError's nested
            // cause message replaces both. For example, an HttpError with message "m" and
            // description "d" ends as "d".
            nutEvent.cause?.let {
                text = it.message ?: text
                (nutEvent.cause as? HttpError)?.let { text = it.description }
                (nutEvent as? LoadError)?.let { nutEvent.cause?.cause?.message?.let { text = it } }
            }
            // The chosen text is inserted into the panel's format string before the view is shown.
            errorView.text = resources.getString(R.string.main_error_panel_message, text)
            errorView.shouldBeVisible = true
        } else
            errorView.shouldBeVisible = false
    }

    /**
     * The view starts hidden, with white text centred on black, until an Error arrives.
     */
    private fun addErrorTextView() = TextView(context).apply {
        addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        gravity = Gravity.CENTER
        id = errorTextViewId
        text = this@NutErrorPanel.resources.getString(R.string.main_error_panel_message)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        shouldBeVisible = false
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.BLACK)
    }
}
