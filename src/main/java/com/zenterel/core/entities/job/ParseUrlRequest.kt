package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
internal class ParseUrlRequest(val url: String)
