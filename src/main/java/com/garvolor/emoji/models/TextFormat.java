/*
 * Style and content of one text sticker: plain or styled text, font, size, colors, border, outline
 * type, alignment and emboss or shadow flags, with a random id per instance. Only part of it is
 * passed through a Parcel; the rest comes back from field defaults on the receiving side.
 */
package com.garvolor.emoji.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.view.Gravity;

import com.garvolor.emoji.R;

import app.editor.FillType;
import app.editor.OutlineStyle;
import app.sticker.ListItem;

import java.util.List;
import java.util.UUID;

public class TextFormat implements ListItem, android.os.Parcelable {

    /**
     * The text to be drawn on the sticker.
     */

    public String text = "";

    /**
     * The sticker text's font identifier.
     */
    public int textFont = R.font.luck;

    /**
     * The sticker text's font size.
     */
    public float textSize = 40;

    /**
     * The sticker text's border color.
     */
    public int borderColor = Color.WHITE;

    /**
     * The sticker text's foreground color.
     */
    public int textColor = Color.BLUE;

    /**
     * The sticker text's border width.
     */
    public float borderWidth = 3f;

    private String id;

    public OutlineStyle textType = OutlineStyle.OUTLINE;


    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int align = Gravity.CENTER;

    /**
     * Default fill is a gradient across both axes built from four colors, the first two alike and
     * the last two alike.
     */
    public ColorModel color = new ColorModel(FillType.GRADIENT_X_AND_Y, new int[]{Color.parseColor("#DA70D6"), Color.parseColor("#DA70D6"), Color.parseColor("#4169E1"), Color.parseColor("#4169E1")});
    public Boolean hasEmboss, hasShadow;

    public ColorModel getColor() {
        return color;
    }

    public void setColor(ColorModel color) {
        this.color = color;
        // Keeps textColor in step with the first color of the model; an empty colors array throws
        // here.
        textColor = color.colors[0];

    }

    public Spannable spannable ;

    public Spannable getSpannableString() {
        return spannable;
    }

    /**
     * Return the sticker text.
     *
     * @return sticker text
     */
    public CharSequence getText() {
        CharSequence sequence = spannable ;
        // Styled text, when present, wins over the plain text field.
        return sequence == null ? this.text : this.spannable;
    }

    public int getTextFont() {
        return textFont;
    }

    public Boolean isEmboss() {
        return this.hasEmboss;
    }

    public void setEmboss(Boolean b) {
        this.hasEmboss = b;
    }

    public String getId() {
        return id;
    }

    {
        // Runs after the field declarations and before either constructor body, so both flags
        // start false rather than null, also for parcelled copies.
        this.hasEmboss = false;
        this.hasShadow = false;
    }

    public TextFormat() {
        // A new id for each new instance; the Parcel constructor instead reads the stored id, so a
        // parcelled copy keeps the same one.
        id = UUID.randomUUID().toString();
    }

    public List<Integer> getGenreIds() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads. color, textType, hasEmboss, hasShadow
        // and spannable are not written, so a rebuilt copy has their defaults.
        dest.writeString(this.text);
        dest.writeInt(this.textFont);
        dest.writeFloat(this.borderWidth);
        dest.writeFloat(this.textSize);
        dest.writeInt(this.borderColor);
        dest.writeInt(this.textColor);
        dest.writeInt(this.align);
        dest.writeString(this.id);

    }


    public TextFormat(Parcel in) {
        this.text = in.readString();
        this.textFont = in.readInt();
        this.borderWidth = in.readFloat();
        this.textSize = in.readFloat();
        this.borderColor = in.readInt();
        this.textColor = in.readInt();
        this.align = in.readInt();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<TextFormat> CREATOR = new Parcelable.Creator<TextFormat>() {
        @Override
        public TextFormat createFromParcel(Parcel source) {
            return new TextFormat(source);
        }

        @Override
        public TextFormat[] newArray(int size) {
            return new TextFormat[size];
        }
    };
}
