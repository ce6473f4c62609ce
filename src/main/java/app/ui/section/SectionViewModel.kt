package app.ui.section

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class SectionViewModel : ViewModel() {

    // Int data type indicates the index of the section in the view pager.
    val _sectionNumber = MutableLiveData<Int>()

    /**
     * The label updates only once a section number has been set; until then observers receive
     * nothing.
     */
    val text: LiveData<String> = _sectionNumber.map {
        "Hello world from section: $it"
    }
}
