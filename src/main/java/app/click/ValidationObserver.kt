package app.click

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** The form is valid while every one of its fields holds some text. */
class ValidationObserver(
    private val form: MediatorLiveData<Boolean>,
    private val fields: List<LiveData<out CharSequence?>>,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        form.value = fields.all { !it.value.isNullOrBlank() }
    }
}
