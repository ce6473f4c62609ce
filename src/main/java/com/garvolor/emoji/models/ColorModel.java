/*
 * Describes a solid or gradient fill as a color array with a fill type, an opacity and a gradient
 * orientation. The varargs constructors always keep at least two colors, duplicating a single one
 * so it can serve as a two-stop gradient. Equality and hashing depend only on the colors.
 */
package com.garvolor.emoji.models;

import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;

import app.editor.FillType;
import app.sticker.ListItem;

import java.util.Arrays;
import java.util.List;

public class ColorModel implements ListItem {
    public int[] colors;
    public FillType colorType= FillType.ONE;
    private String id;
    public List<Integer> getGenreIds() {
        return null;
    }

    private int alpha=255;

    public void setAlpha(int val){
        // Takes a percentage: 50 gives 0.5 times 255 = 127.5, truncated to 127.
        alpha= (int) ((val/100d)*255d);
    }
    public int getAlpha(){
        return alpha;
    }
    public int getOpacity(){
        // Converts back to a percentage: 127 gives 49.8, which rounds to 50.
        return Math.round((alpha /255f)*100f);
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private GradientDrawable.Orientation orientation= GradientDrawable.Orientation.TL_BR;

    public ColorModel(FillType colorType, int color, String name){
    }

    public ColorModel(FillType colorType, int...colors){
        this.colorType=colorType;
        // With one color, [c] becomes [c, c]. With no colors, reading colors[0] throws.
        if((colors.length)>1)
            this.colors =colors;
        else
            this.colors =new int[]{colors[0],colors[0]};
    }

    public ColorModel(GradientDrawable.Orientation orientation,int...colors){
        this.orientation=orientation;
        this.colorType= FillType.GRADIENT_X_AND_Y;
        if((colors.length)>1)
            this.colors =colors;
        else
            this.colors =new int[]{colors[0],colors[0]};
    }

    public ColorModel(FillType colorType,float alpha, int...colors){
        this(colorType,colors);
        // Unlike setAlpha, this value is stored as given on the 0 to 255 scale, with any fraction
        // truncated.
        this.alpha=(int) alpha;
    }

    public ColorModel(Parcel in) {
        // Only the colors come from the parcel; fill type, alpha and orientation keep their
        // defaults.
        this.colors = in.createIntArray();

    }
    public boolean equals(Object o){
        // Only the color arrays are compared, element by element in order, so fills that differ
        // only in type, alpha or orientation are equal. Any exception while comparing, such as a
        // null array, returns false.
        if(o==null||(getClass()!=o.getClass()))
            return false;
        try {
            ColorModel i=(ColorModel)o;
            if(this.colors.length!=i.colors.length){
                return false;
            }
            for(int c=0;c<colors.length;c++){
                if(this.colors[c]!=i.colors[c]) {
                    return false;
                }

            }

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {

        return Arrays.hashCode(colors);
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }
}
