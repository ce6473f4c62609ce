/*
 * Holds every styling value for one editable text item: colours, outline, shadow, font, spacing
 * and alignment, along with its text and a random UUID id. Several setters scale slider values
 * into stored units and the getters scale them back, so values round-trip only in steps: shadow
 * and shadow_y in tenths, degree in fifteenths, and border width divided by three. setShadowStyle
 * applies a numbered preset by calling those setters and replacing colour and font models. Only
 * text, border width, size, alignment and id cross a Parcel; every other field takes its
 * initializer value on the receiving side.
 */
package com.garvolor.emoji.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.garvolor.emoji.R;

import app.colorpicker.ColorPickerAdapter;
import app.editor.FillType;
import app.editor.FontStyle;
import app.editor.OutlineStyle;
import app.sticker.ListItem;

import java.util.List;
import java.util.UUID;

public class EditorTextStyle implements ListItem, Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, whose read order must match
     * writeToParcel.
     */
    public static final Creator<EditorTextStyle> CREATOR = new Creator<EditorTextStyle>() {
        @Override
        public EditorTextStyle createFromParcel(Parcel source) {
            return new EditorTextStyle(source);
        }

        @Override
        public EditorTextStyle[] newArray(int size) {
            return new EditorTextStyle[size];
        }
    };
    public OutlineStyle textType = OutlineStyle.PLAIN;
    /**
     * Text defaults to solid white, while border and shadow default to opaque black.
     */
    public ColorModel textColor = new ColorModel(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#FFFFFF"));
    public ColorModel borderColor = new ColorModel(FillType.ONE, 255, Color.parseColor("#000000"));
    public ColorModel shadowColor = new ColorModel(FillType.ONE, 255, Color.parseColor("#000000"));
    public String text;
    public float textSize = 50;
    /**
     * Holds one third of the value passed to setBorderWidth; go through the accessors for the
     * caller-facing width.
     */
    public float borderWidth = 0;
    public float outlineX = 0;
    public float outlineY = 0;
    public Boolean hasEmboss = false;
    public Boolean hasShadow = false;
    public FontModel textFont = new FontModel(FontStyle.NORMAL);
    public float shadow = 0f;
    public float shadow_y = 0f;
    /**
     * Starts at 0.1, the same floor that setDegree and getDegree use in place of zero.
     */
    public float degree = 0.1f;
    public float char_spacing = 0.01f;
    public float line_spacing = 1f;
    /**
     * When set, getText returns this in place of text.
     */
    public Spannable spannable;

    /**
     * Each new style gets a fresh random id, and the Parcel carries that id across.
     */
    public EditorTextStyle() {
        this.text = "";
        this.id = UUID.randomUUID().toString();
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int align = Gravity.CENTER;

    /**
     * Reverses the division in setBorderWidth, within float rounding: setBorderWidth(8) stores
     * about 2.67 and this returns about 8.
     */
    public float getBorderWidth() {
        return borderWidth * 3;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth / 3;
    }

    public ColorModel labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);

    /**
     * Reads in the order writeToParcel writes: text, border width, size, align, id. Fields not
     * read keep their initializer values.
     */
    public EditorTextStyle(Parcel in) {

        this.text = in.readString();
        this.borderWidth = in.readFloat();
        this.textSize = in.readFloat();
        this.align = in.readInt();
        this.id = in.readString();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.text);
        dest.writeFloat(this.borderWidth);
        dest.writeFloat(this.textSize);
        dest.writeInt(this.align);
        dest.writeString(this.id);

    }

    /**
     * Prefers the spannable over the plain string, so span formatting survives whenever one has
     * been assigned.
     */
    public CharSequence getText() {
        if (spannable != null)
            return spannable;
        return text;
    }

    public String getId() {
        return id;
    }

    private String id;

    public Spannable getSpannableString() {
        return spannable;
    }

    public float getCharSpacing() {
        return char_spacing;
    }

    public void setCharSpacing(float char_spacing) {
        this.char_spacing = char_spacing;
    }

    public float getLineSpacing() {
        return line_spacing;
    }

    public void setLineSpacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public float getShadow() {
        return shadow;
    }

    /**
     * Converts the stored shadow back to the slider scale by multiplying by ten, so stored 4 gives
     * 40; zero or a negative value gives 0.
     */
    public int getShadowDegree() {
        if (shadow > 0)
            return Math.round(((shadow / 10) * 100));

        return 0;
    }


    /**
     * Scales the vertical offset the same way as getShadowDegree: setShadow_y(30) stores 3 and
     * this returns 30.
     */
    public int getShadowYDegree() {
        if (shadow_y > 0)
            return Math.round(((shadow_y / 10) * 100));

        return 0;
    }

    /**
     * Divides the slider value by ten and truncates it to a whole number, so 47 stores 4. Any
     * value under 10, including the 1 used by the presets, stores 0.
     */
    public void setShadow(float shadow) {
        this.shadow = (int) (shadow / 100.0 * 10.0);
    }


    /**
     * Never returns 0; a zero degree is reported as 0.1.
     */
    public float getDegree() {
        return degree == 0 ? 0.1f : degree;
    }

    /**
     * Maps the stored degree back to a percentage of 15: stored 15 gives 100 and stored 1 gives 7.
     * Values at or below 0.1 give 0.
     */
    public int getDegreeValue() {
        if (degree > 0.1f)
            return Math.round(((degree / 15) * 100));

        return 0;
    }

    /**
     * Zero becomes the 0.1 floor. Other inputs are scaled by 15/100 and truncated, so
     * setDegree(100) stores 15, while inputs from 1 to 6 truncate to 0, which getDegree then
     * reports as 0.1.
     */
    public void setDegree(float degree) {
        if (degree == 0)
            this.degree = 0.1f;
        else
            this.degree = (int) (degree / 100.0 * 15.0);
    }


    public float getShadow_y() {
        return shadow_y;
    }

    /**
     * Truncates like setShadow: 180 stores 18 and 320 stores 32.
     */
    public void setShadow_y(float shadow_y) {
        this.shadow_y = (int) (shadow_y / 100.0 * 10.0);
    }

    public FontModel getTextFont() {
        return textFont;
    }

    public Boolean isEmboss() {
        return hasEmboss;
    }

    public void setEmboss(Boolean enable) {
        hasEmboss = enable;
    }

    public void setTextColor(ColorModel colorValue) {
        textColor = colorValue;
    }

    public final float DEFAULT_SHADOW = 0;
    /**
     * Starts at 1 and records whatever style number was last passed to setShadowStyle, including
     * numbers no case handles.
     */
    private int mShadowStyle = 1;


    public int getShadowStyle() {
        return mShadowStyle;
    }


    /**
     * Style 0 sets the shadow values and resets the text, border, shadow and label colours. Style
     * 1 sets the same shadow values but changes only the shadow colour. Styles 2 and 3 build
     * outlined looks, and 5 to 8 change only font and colours. Any other number, including 4, just
     * records the style.
     */
    public void setShadowStyle(int shadowStyle, Context context) {
        mShadowStyle = shadowStyle;


        switch (shadowStyle) {
            case 0:
                setShadow(1);
                setShadow_y(30);
                setDegree(100);
                setBorderWidth(0);
                this.shadowColor = new ColorModel(FillType.ONE, ContextCompat.getColor(context, R.color.text_shadow22));
                this.textColor = new ColorModel(FillType.ONE, ContextCompat.getColor(context, R.color.white));
                this.borderColor = new ColorModel(FillType.ONE, ContextCompat.getColor(context, R.color.black));
                this.labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);
                break;
            case 1:
                setShadow(1);
                setShadow_y(30);
                setDegree(100);
                setBorderWidth(0);
                this.shadowColor = new ColorModel(FillType.ONE, ContextCompat.getColor(context, R.color.text_shadow22));
                break;

            case 2:
                setShadow(1);
                setShadow_y(180);
                // Assigned directly, bypassing the scaling in setDegree, so getDegreeValue reports
                // 7 for it.
                this.degree = 1f;
                setBorderWidth(8);
                this.labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);
                this.borderColor = ColorPickerAdapter.createSolidColorModel(context, R.color.white);
                this.textFont = new FontModel(FontStyle.LILITA);
                this.textColor = ColorPickerAdapter.createSolidColorModel(context, R.color.black);
                // Must follow the borderColor assignment above, so the shadow takes on the new
                // outline colour and colour type.
                this.shadowColor = new ColorModel(this.borderColor.colorType, this.borderColor.colors);

                break;
            case 3:
                setShadow(1);
                setShadow_y(320);
                this.degree = 1f;
                // Replaces a transparent outline with black before the width is raised, so the
                // shadow copied from it below is not transparent either. setBorderWidth(32) then
                // stores about 10.67.
                if (this.borderColor.colors[0] == Color.TRANSPARENT)
                    this.borderColor = new ColorModel(FillType.ONE, Color.BLACK);
                setBorderWidth(32);
                this.shadowColor = new ColorModel(this.borderColor.colorType, this.borderColor.colors);
                break;
            case 5:
                this.textFont = new FontModel(FontStyle.INSANIBU);
                this.labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);
                this.textColor = ColorPickerAdapter.createSolidColorModel(context, R.color.black);

                break;
            case 6:
                this.textFont = new FontModel(FontStyle.CHUNk);
                this.borderColor = ColorPickerAdapter.createSolidColorModel(context, R.color.temp_1_c2);
                this.textColor = ColorPickerAdapter.createSolidColorModel(context, R.color.temp_1_c1);
                this.labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);
                break;
            case 7:
                this.textFont = new FontModel(FontStyle.LOBSTER);
                this.borderColor = ColorPickerAdapter.createSolidColorModel(context, R.color.temp_2_c1);
                this.textColor = ColorPickerAdapter.createSolidColorModel(context, R.color.white);

                this.labelColor = new ColorModel(FillType.ONE, 255, Color.TRANSPARENT);

                break;
            case 8:
                this.textFont = new FontModel(FontStyle.NotoSerif);
                this.borderColor = ColorPickerAdapter.createSolidColorModel(context, R.color.black);
                this.textColor = ColorPickerAdapter.createSolidColorModel(context, R.color.white);
                this.labelColor = new ColorModel(GradientDrawable.Orientation.BL_TR, Color.parseColor("#9BEFE1"), Color.parseColor("#4925F4"));

                break;
        }
    }

    /**
     * Returns null for the ListItem contract because this model supplies no genre ids; callers
     * must handle null.
     */
    public List<Integer> getGenreIds() {
        return null;
    }
}
