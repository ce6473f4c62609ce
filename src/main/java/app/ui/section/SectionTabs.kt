/*
 * Tab title string resources, indexed by pager page position.
 */
package app.ui.section

import androidx.annotation.StringRes
import com.garvolor.emoji.R

object SectionTabs {

        @StringRes
        val TAB_TITLES = arrayOf(
            R.string.tab_for_you,
            R.string.tab_hot)
}
