package app.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.zenterel.core.entities.profile.Location

/**
 * Stand-in for the location screens' map (no map renderer here): a text in the screen's container naming the
 * location the map would centre on.
 */
class MapController(private val context: Context) {
    private var view: TextView? = null

    fun attach(container: ViewGroup) {
        view = TextView(context).also { container.addView(it) }
    }

    fun setLocation(location: Location?) {
        view?.text = location?.let(BusinessTypeBindingHelper::formatLocation).orEmpty()
    }
}
