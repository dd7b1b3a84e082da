/*
 * Builds the saved-jobs view model on demand: invoking it passes the callbacks, the parameters
 * factory and SavedJobsViewModel's class to a0_2.r, while the qualifier and scope are never used.
 */
package com.zenterel.home.job

import android.content.ComponentCallbacks

import hd.a0_2

import savedjobs.SavedJobsViewModel

class ViewModelResolver(
    private val callbacks: ComponentCallbacks,
    qualifier: bf.a_2?,
    private val parameters: () -> qe.a_2,
    scope: (() -> Any)?
) : () -> Any {

    override fun invoke(): Any {
        return a0_2.r(
            callbacks,
            null,
            SavedJobsViewModel::class,
            parameters,
            null
        )
    }
}
