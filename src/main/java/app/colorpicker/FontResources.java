/*
 * Holds a static table of font resource ids on an abstract adapter base; the class itself adds no
 * adapter behaviour.
 */
package app.colorpicker;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

public abstract class FontResources extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Indexes into this array act as positions, so inserting or reordering entries changes which
    * font an index-based lookup gets.
    */
   public static int[] fontResIds = new int[]{R.font.chewy_regular, R.font.luck, R.font.righteous, R.font.spicy, R.font.indie, R.font.redressed, R.font.nova_slim, R.font.aclonica_regular, R.font.coiny,
            R.font.freehand,   R.font.lilitaone_regular, R.font.retro_upheavtt ,
                R.font.subway_black, R.font.droid_bold,
            R.font.seasrn,  R.font.blackout_2am, R.font.blackout_midnight, R.font.vt323,
            R.font.pusab, R.font.homework_normal, R.font.permanent_marker, R.font.barlowcondensed_blackitalic, R.font.barlowcondensed_extrabold, R.font.sac,
            R.font.megrim, R.font.alloy_ink, R.font.comic, R.font.concrete, R.font.corben, R.font.fonarto_bold, R.font.fulbo_retro , R.font.gilbert, R.font.leira_lite, R.font.lobster2, R.font.national_park, R.font.timothy, R.font.yellowtail,
            R.font.adistro , R.font.aileron_black , R.font.poxel
    };
}
