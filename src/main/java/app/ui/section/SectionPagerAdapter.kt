package app.ui.section

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position indexes TAB_TITLES directly, so getCount must never exceed that array's size.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(SectionTabs.TAB_TITLES[position])
    }

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        // Return a SectionFragment for this page.

        return SectionFragment().apply {
            arguments = Bundle().apply {
                    // Sections are numbered from 1, so position 0 shows "section: 1".
                    putInt("section_number", position+1)
            }
        }
    }

    /**
     * Must stay in step with the two entries in SectionTabs.TAB_TITLES.
     */
    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }
}
