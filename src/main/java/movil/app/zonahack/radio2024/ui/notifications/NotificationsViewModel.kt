/*
 * Exposes a fixed placeholder text as read-only LiveData; the mutable backing value is private, so
 * only this class can change it.
 */
package movil.app.zonahack.radio2024.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the text shown by NotificationsFragment.
 */
class NotificationsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Sin notificaciones"
    }
    val text: LiveData<String> = _text
}
