/*
 * Supplies ViewPager2 pages. With a count of 1 the only page is a TextStickerScreen; otherwise
 * page 0 is a FoldersFragment and every other position is a TextStickerScreen.
 */
package app.editor.draw

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EmojiPagerAdapter(fragmentActivity: FragmentActivity, count: Int) :
    FragmentStateAdapter(fragmentActivity) {
    private var pageCount = 2

    init {
        // The constructor count always replaces the initial 2.
        pageCount = count
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun createFragment(position: Int): Fragment {
        // When there is one page, position is not consulted.
        return if (pageCount == 1) {
            TextStickerScreen()
        } else {
            if (position == 0) {
                FoldersFragment()
            } else {
                TextStickerScreen().also {
                    Bundle().apply {
                    }
                }
            }
        }
    }
}
