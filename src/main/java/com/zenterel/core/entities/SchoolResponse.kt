/*
 * Models a school record decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * through SerialName; a school can nest another SchoolResponse as its main career center.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys for properties with defaults may be omitted, and a missing school_conf becomes
 * SchoolConfResponse() built from its own defaults; the rest, even nullable hasCourses and
 * logoUrl, must appear under default Json settings.
 */
@Serializable
data class SchoolResponse(
    @SerialName("id")
    val id: String,
    val name: String,
    val uuid: String,
    val intranet: Boolean?,
    @SerialName("has_sso")
    val hasSso: Boolean? = null,
    @SerialName("has_courses")
    val hasCourses: Boolean?,
    @SerialName("logo_url")
    val logoUrl: String?,
    @SerialName("valid_email_domains")
    val validEmailDomains: List<String>,
    @SerialName("allow_multiple_curriculums")
    val allowMultipleCurriculums: Boolean?,
    @SerialName("organization_domain")
    val organizationDomain: String,
    @SerialName("entity_color")
    val entityColor: String,
    @SerialName("main_career_center")
    val mainCareerCenter: SchoolResponse? = null,
    @SerialName("school_conf")
    val schoolConf: SchoolConfResponse? = SchoolConfResponse(),
    @SerialName("jt_connect_has_sso")
    val jtConnectHasSso: Boolean? = null,
    @SerialName("country")
    val country: String? = null,
)
