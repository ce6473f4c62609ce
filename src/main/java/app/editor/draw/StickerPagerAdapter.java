/*
 * ViewPager2 adapter with one page per entry in packs. The entry with package ID "0" becomes an
 * EmojiListFragment. Every other entry becomes a StickerPackFragment that gets the pack as the
 * "PacksStickers" parcelable argument. Both kinds receive adapterListener.
 */
package app.editor.draw;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garvolor.emoji.models.StickersPacks2;

import app.sticker.PackSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends FragmentStateAdapter {

    
    /**
     * Callers fill packs and set adapterListener before pages are created. The listener is copied
     * into each fragment when it is created, so changing it later does not reach pages already
     * built.
     */
    public List<StickersPacks2> packs = new ArrayList<>();
    public PackSelectionListener adapterListener;
    
    public StickerPagerAdapter(FragmentActivity activity) 
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        return packs.size();
    }

    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    
    @Override
    public Fragment createFragment(int position) 
    {
        Fragment fragment;
        
        if(packs.get(position).getPackageID().equals("0"))
        {
            fragment = new EmojiListFragment();
            ((EmojiListFragment)fragment).listener = adapterListener;
        }
        else {
            fragment = new StickerPackFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("PacksStickers", packs.get(position)); 
            ((StickerPackFragment) fragment).listener = adapterListener;
            fragment.setArguments(bundle);
            
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) 
    {
        // Item IDs equal positions, so each page's fragment is tied to its index rather than to
        // the pack at that index.
        return position;
    }
}
