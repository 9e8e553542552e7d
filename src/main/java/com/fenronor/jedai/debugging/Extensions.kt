/*
 * Android view and list helpers, plus a property delegate that caches a value per fragment view
 * lifecycle. The delegate follows each new view lifecycle owner and drops its cached value when
 * that view is destroyed, so the next read rebuilds it.
 */
package com.fenronor.jedai.debugging

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun View.hide() {
    // INVISIBLE hides the view but keeps its layout space, unlike GONE.
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

// Elements that occur exactly once across both lists.
fun <T> List<T>.takeDiff(other: List<T>): List<T> = this.plus(other)
        .groupBy { it }.filter { it.value.size == 1 }.keys.toList()


// Lazily created value that is cleared when the fragment's view is destroyed.
fun <T> Fragment.viewLifecycleLazy(initialise: () -> T): ReadOnlyProperty<Fragment, T> =
    ViewLifecycleLazy(this, initialise)

/**
 * The cache lives in binding and is rebuilt by initialise after each view destruction.
 */
private class ViewLifecycleLazy<T>(
    host: Fragment,
    private val initialise: () -> T
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    private var binding: T? = null
    private var viewLifecycleOwner: LifecycleOwner? = null

    init {
        host.viewLifecycleOwnerLiveData.observe(host) { owner ->
            viewLifecycleOwner?.lifecycle?.removeObserver(this)
            owner.lifecycle.addObserver(this)
            viewLifecycleOwner = owner
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        var value = binding
        // A null result from initialise is not cached, so it is re-run on every access.
        if (value == null) {
            value = initialise.invoke()
            binding = value
        }
        return value as T
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The next getValue after this call runs initialise again for the new view.
        binding = null
    }
}
