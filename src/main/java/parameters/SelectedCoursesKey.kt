package parameters

import org.koin.core.parameter.ParametersHolder

/** The multiple-course sheet's view model parameters, in order: the school's id, the courses selected at opening. */
class SelectedCoursesKey(values: List<Any?>) : ParametersHolder(values.toMutableList())
