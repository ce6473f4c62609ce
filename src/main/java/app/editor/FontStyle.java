/*
 * Lists the selectable text fonts, each pairing a display-name string resource with a font
 * resource. The constructor also takes a text size, two shadow offsets and an integer radius, but
 * it stores only the two resource ids. As a result, those per-font numbers, such as SUBWAY's 40 or
 * FREEHAND's -10, reach no field.
 */
package app.editor;

import com.garvolor.emoji.R;

/**
 * Font style options
 */
public enum FontStyle {
    NORMAL(R.string.font_style_normal, R.font.barlowcondensed_extrabold, 0, 0, 0, 28),
    FREEHAND(R.string.font_style_freehand, R.font.freehand, 0, 0, -10, 12),
    COINY(R.string.font_style_coiny, R.font.coiny, 0, 0, 25, 12),
    BALSAMIQ(R.string.font_style_balsamiq, R.font.balsamiq, 0, 0, 0, 28),
    LILITA(R.string.font_style_lilita, R.font.lilitaone_regular, 0, 0, 0, 28),
    JELLY(R.string.font_style_jelly, R.font.chewy_regular, 0, 7, 0, 20),
    LUCKIEST(R.string.font_style_luckiest, R.font.luck, 0, 0, 0, 28),
    THICK(R.string.font_style_thick, R.font.thick_montserrat_extrabold, 0, 0, 0, 28),
    INK(R.string.font_style_ink, R.font.alloy_ink, 0, 0, 0, 28),
    SPICY(R.string.font_style_spicy, R.font.spicy, 0, 0, 0, 28),
    TIMO(R.string.font_style_timo, R.font.timothy, 0, 0, 0, 28),
    SEASIDER(R.string.font_style_sider, R.font.seasrn, 0, 0, 0, 28),
    PUSAB(R.string.font_style_pusab, R.font.pusab, 0, 0, 0, 28),
    NotoSerif(R.string.font_style_noto_serif, R.font.noto_serif_bold_italic, 0, 0, 0, 28),
    RETRO(R.string.font_style_retro, R.font.retro_upheavtt, 0, 0, 0, 28),
    SUBWAY(R.string.font_style_subway, R.font.subway_black, 40, 0, 0, 24),
    ITALIC(R.string.font_style_italic, R.font.barlowcondensed_blackitalic, 0, 0, 0, 28),
    LOBSTER(R.string.font_style_lobster, R.font.lobster, 0, 0, 0, 28),
    CHUNk(R.string.font_style_chunk, R.font.chunkfive, 0, 0, 0, 28),
    CUPIDDELOCKE(R.string.font_style_cupiddel, R.font.cupiddelocke, 0, 0, 0, 28),
    INSANIBU(R.string.font_style_insanibu, R.font.insanibu, 0, 0, 0, 28),
    CLASSIC(R.string.font_style_classic, R.font.roboto_black, 0, 0, 0, 28);

    /**
     * Font resource id used to load the typeface; for example, COINY maps to R.font.coiny.
     */
    public int fontResId;
    /**
     * String resource id for the font's label shown to the user.
     */
    public int stringResId;

    /**
     * The argument order is display string first and font second, the reverse of the field
     * declarations. Both are ints, so swapping them in a new constant would still compile.
     */
    FontStyle(int string_res_id, int font_res_id, float textSizeInSp, float shadowX, float shadowY, int radius) {
        this.stringResId = string_res_id;
        this.fontResId = font_res_id;
    }
}
