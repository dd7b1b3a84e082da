/*
 * Holds one decoded result record whose snake_case keys are bound to properties, and it carries a
 * list of name-value entries.
 */
package com.zenterel.core.entities.galritec.freya

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without create_time or result_uri, while a missing professional_values_results
 * key yields an empty list.
 */
@Serializable
data class FreyaResultDetailResponse(
    @SerialName("create_time")
    val createTime: String,
    @SerialName("professional_values_results")
    val professionalValuesResults: List<FreyaProfessionalValueResultResponse> = emptyList(),
    @SerialName("result_uri")
    val resultUri: String
) {
    // Prints the serial field names rather than the property names.
    override fun toString(): String =
        "FreyaResultDetailResponse(create_time=$createTime" +
            ", professional_values_results=$professionalValuesResults" +
            ", result_uri=$resultUri)"
}
