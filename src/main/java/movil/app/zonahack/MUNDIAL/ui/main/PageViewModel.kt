/*
 * Holds a fragment's section number in LiveData, plus default Firebase Storage and Firestore
 * instances fetched when the ViewModel is created.
 */
package movil.app.zonahack.MUNDIAL.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

class PageViewModel : ViewModel() {
    private val _index = MutableLiveData<Int>()
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Assigns value directly, so it must be called from the main thread.
     */
    fun setIndex(index: Int) {
        this._index.value = index
    }


}
