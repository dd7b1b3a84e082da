/*
 * A BottomNavigationView that installs itself as its own item-selected listener and forwards each
 * selection to a list of listeners. Calls to setOnNavigationItemSelectedListener append to that
 * list instead of replacing the current listener.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem

import com.google.android.material.bottomnavigation.BottomNavigationView

class ListenableBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(context, attrs, 0), BottomNavigationView.OnNavigationItemSelectedListener {

    var selectedMenuItem: MenuItem? = null

    val listeners = mutableListOf<BottomNavigationView.OnNavigationItemSelectedListener>()
    val menuItemPositions = mutableMapOf<MenuItem, Int>()

    init {
        // Calls super directly, because the override below would only add this view to its own
        // list.
        super.setOnNavigationItemSelectedListener(this)
    }

    override fun setOnNavigationItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener?) {
        listener?.let { listeners.add(it) }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Reselecting the current item returns false and notifies no one.
        if (item == selectedMenuItem) return false

        selectedMenuItem = item
        // map runs every listener before any combines the results, so a true from an early one
        // does not skip the rest.
        val updatedSelection = listeners.map {
            it.onNavigationItemSelected(item)
        }.any { it }

        return updatedSelection
    }
}
