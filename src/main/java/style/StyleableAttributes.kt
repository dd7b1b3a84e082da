package style

import com.zenterel.zenterel.R

/** The profile cards' custom views' attributes (values/profiletab_attrs.xml). */
object StyleableAttributes {
    val RecapInfoView: IntArray = R.styleable.RecapInfoView
    val TopicRedirectionView: IntArray = R.styleable.TopicRedirectionView
}
