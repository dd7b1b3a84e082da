package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* Class to deserialize a school configuration response. */
@Serializable
data class SchoolConfResponse(@SerialName("inno_school_conf") val inno_school_conf: InnoSchoolConfResponse? = InnoSchoolConfResponse())
