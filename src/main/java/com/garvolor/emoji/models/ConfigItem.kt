/*
 * Carries a string id and a long value across Android Parcels; the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.garvolor.emoji.models

import android.os.Parcel
import android.os.Parcelable
import app.sticker.ListItem

class ConfigItem : Parcelable, ListItem {

    var configItemId = ""
    var configItemValue: Long? = null

    constructor()

    val genreIds: List<Int>
        get() = TODO("Not yet implemented")

    constructor(`in`: Parcel) {
        configItemId = `in`.readString()!!
        configItemValue = `in`.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(configItemId)
        // configItemValue must be set before parceling, because a null value throws here before
        // anything is written for it.
        dest.writeLong(configItemValue!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigItem> {
        override fun createFromParcel(parcel: Parcel): ConfigItem {
            return ConfigItem(parcel)
        }

        override fun newArray(size: Int): Array<ConfigItem?> {
            return arrayOfNulls(size)
        }
    }
}
