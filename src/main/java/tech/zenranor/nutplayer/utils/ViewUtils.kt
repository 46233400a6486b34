package tech.zenranor.nutplayer.utils

import android.view.View
import androidx.annotation.DimenRes
import tech.zenranor.player.plugins.BuildConfig

/**
 * [lazy] without synchronisation, for values that are only touched from the main thread.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Dimension resource [id] in pixels.
 */
fun View.getDimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Whether the view is [View.VISIBLE]; hidden views are [View.GONE].
 */
var View.shouldBeVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Same as setting [shouldBeVisible].
 */
@JvmName("applyShouldBeVisible")
fun View.setShouldBeVisible(visible: Boolean) {
    shouldBeVisible = visible
}

/**
 * Passes the value on; a null is reported by [throwUncatchedWhenDebug].
 */
fun <T> T?.debugNotNull(): T? {
    if (this == null) throwUncatchedWhenDebug()
    return this
}

/**
 * Throws in debug builds only; release builds go on.
 */
fun throwUncatchedWhenDebug() {
    if (BuildConfig.DEBUG) throw IllegalStateException("Unexpected state")
}
