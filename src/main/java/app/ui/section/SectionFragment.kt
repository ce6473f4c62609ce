/*
 * Shows a section label driven by SectionViewModel. onCreate seeds the view model's section number
 * from the "section_number" argument, e.g. 1 for pager position 0, falling back to 1 only when no
 * arguments exist; a bundle without that key yields 0. The mapped text reaches a TextViewObserver
 * bound to the label. onViewCreated, onStart and onResume each add a new observer tied to
 * viewLifecycleOwner, so repeated starts and resumes of one view accumulate observers until
 * onDestroyView removes them. The binding is valid only between onCreateView and onDestroyView.
 */
package app.ui.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.SectionBinding
import com.garvolor.emoji.R

/**
 * A placeholder fragment containing a simple view.
 */
class SectionFragment : Fragment() {
    private lateinit var pageViewModel: SectionViewModel
    private var binding: SectionBinding?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(SectionViewModel::class.java).apply {
            _sectionNumber.value = arguments?.getInt("section_number") ?: 1
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = SectionBinding.bind(inflater.inflate(R.layout.fragment_home, container, false))
        val textView: TextView = binding!!.sectionLabel
        pageViewModel.text.observe(viewLifecycleOwner, TextViewObserver(textView))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pageViewModel.text.observe(viewLifecycleOwner, EmptyStringObserver())
    }

    override fun onStart() {
        super.onStart()
        pageViewModel.text.observe(viewLifecycleOwner, IgnoringStringObserver())
    }

    override fun onResume() {
        super.onResume()
        pageViewModel.text.observe(viewLifecycleOwner, StringLogObserver())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    companion object{
        const val INITIAL_INDEX =0
    }
}
