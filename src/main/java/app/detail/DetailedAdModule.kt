/*
 * Holds the result of passing DetailedAdModuleBlock to AppHelpers.createSerializersModule.
 */
package app.detail

import app.util.AppHelpers

val detailedAdModule = AppHelpers.createSerializersModule(DetailedAdModuleBlock)
