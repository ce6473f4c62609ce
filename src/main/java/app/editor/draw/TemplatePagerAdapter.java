/*
 * Two-page ViewPager2 adapter: page 0 is a FontPanelFragment held in textFragment and page 1 is a
 * ColorPickerFragment held in stickerFragment.
 */
package app.editor.draw;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class TemplatePagerAdapter extends FragmentStateAdapter {

    public ColorPickerFragment stickerFragment = null;
    public FontPanelFragment textFragment = null;

    public TemplatePagerAdapter(FragmentActivity activity) {
        super(activity);
    }


    @Override
    public Fragment createFragment(int position) {
        // Each fragment is created on first request and the same instance is returned afterwards.
        // Any position other than 0 or 1 also gets the ColorPickerFragment.
        if (position == 1) {
            if(stickerFragment == null)
                stickerFragment = new ColorPickerFragment();
            return stickerFragment;
        } else if(position == 0) {
            if(textFragment == null)
                textFragment = new FontPanelFragment();
            return textFragment;
        } else {
            if(stickerFragment == null)
                stickerFragment = new ColorPickerFragment();
            return stickerFragment;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
