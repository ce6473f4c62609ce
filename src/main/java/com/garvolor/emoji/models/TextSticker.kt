/*
 * Describes a styled text sticker, with its font, colors, border, shadow, flags, image URIs and
 * text lines, and moves it across Android Parcels. writeToParcel and the Parcel constructor list
 * the fields in the same order, with textType placed last, so any change to one must be mirrored
 * in the other.
 */
package com.garvolor.emoji.models

import android.os.Parcel
import android.os.Parcelable
import app.sticker.ListItem
import java.util.Date

class TextSticker() : Parcelable, ListItem{

    /**
     * A new instance starts with 1, while a parceled copy takes whatever value was written.
     */
    var textType: Int = 1
    var iD: String = ""
    var fontSize: Long? = null
    var fontName: String? = null
    var fontColors: List<String>? = null
    var fontColorType: Long? = null
    var bgColor: String? = null
    var borderSize: Long? = null
    var borderColor: String? = null
    var shadowColor: String? = null
    var shadowX: Long? = null
    var shadowY: Long? = null
    var isDownloaded: Boolean = false
    var isLocked: Boolean = false
    /**
     * createDate is not parceled, so a rebuilt copy has it null.
     */
    var createDate: Date? = null
    var imageUri: String? = null
    var demoUri: String? = null
    var textList: List<String>? = null

    val genreIds: List<Int>
        get() = TODO("Not yet implemented")

    constructor(`in`: Parcel) : this() {
        iD = `in`.readString()!!
        // The numeric style fields are nullable, but they always come back non-null here, because
        // writeToParcel writes a long for each one.
        fontSize = `in`.readLong()
        fontName = `in`.readString()
        fontColors = `in`.createStringArrayList()
        fontColorType = `in`.readLong()
        bgColor = `in`.readString()
        borderSize = `in`.readLong()
        borderColor = `in`.readString()
        shadowColor = `in`.readString()
        shadowX = `in`.readLong()
        shadowY = `in`.readLong()
        isDownloaded = `in`.readByte().toInt() != 0
        isLocked = `in`.readByte().toInt() != 0
        imageUri = `in`.readString()
        demoUri = `in`.readString()
        textList = `in`.createStringArrayList()
        textType = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iD)
        // fontSize, fontColorType, borderSize, shadowX and shadowY must all be set before
        // parceling, because any null among them throws at its write.
        dest.writeLong(fontSize!!)
        dest.writeString(fontName)
        dest.writeStringList(fontColors)
        dest.writeLong(fontColorType!!)
        dest.writeString(bgColor)
        dest.writeLong(borderSize!!)
        dest.writeString(borderColor)
        dest.writeString(shadowColor)
        dest.writeLong(shadowX!!)
        dest.writeLong(shadowY!!)
        dest.writeByte((if (isDownloaded) 1 else 0).toByte())
        dest.writeByte((if (isLocked) 1 else 0).toByte())
        dest.writeString(imageUri)
        dest.writeString(demoUri)
        dest.writeStringList(textList)
        dest.writeInt(textType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextSticker> {
        override fun createFromParcel(parcel: Parcel): TextSticker {
            return TextSticker(parcel)
        }

        override fun newArray(size: Int): Array<TextSticker?> {
            return arrayOfNulls(size)
        }
    }
}
