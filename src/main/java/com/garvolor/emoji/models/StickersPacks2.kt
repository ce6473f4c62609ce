/*
 * Describes a sticker pack, with its ids, ordering, display settings, download and lock flags,
 * URLs and sample lists, and moves it across Android Parcels. The Parcel constructor and
 * writeToParcel must stay in lockstep, because each field is read back in exactly the position it
 * was written. Adding, removing or reordering a field in one method but not the other shifts every
 * later value. The platform rebuilds instances through CREATOR.
 */
package com.garvolor.emoji.models

import android.os.Parcel
import android.os.Parcelable
import app.sticker.ListItem
import java.util.Date

class StickersPacks2(): Parcelable, ListItem{

    var packageID = ""
    var stype: Long = 0
    var activeType: Long= 0
    var stickerType: Long= 0
    var itemPerRow: Long= 0
    var startVersion: Long= 0
    var order:Long= 0
    var orderInTab: Long= 0
    var count: Long= 0
    var defaultScale : Double = 0.0
    var showInTab: Boolean = false;
    var isDownloaded: Boolean = false
    var isLocked: Boolean = false
    var iconURL: String?= null
    var unlockIconUrl: String?= null
    var packageURL: String?= null
    var headImageURL: String?= null
    var headImageSize: String?= null
    var titleColor: String?= null
    var packageSize: String?= null
    var title: String?= null
    var rootUrl: String?= null
    var sampleImages: List<String>?= null
    var sampleImageSizes: List<String>?= null
    var items: List<String>?= null
    /**
     * createDate and unlockDate are not written to the parcel, so a rebuilt copy keeps both null.
     */
    var createDate: Date?= null
    var unlockDate: Long?= null

    val genreIds: List<Int>
        get() = TODO("Not yet implemented")

    constructor(`in`: Parcel) : this() {
        // packageID is a non-null String when written, so the !! fails only on a parcel that
        // writeToParcel did not produce.
        packageID = `in`.readString()!!
        stype = `in`.readLong()
        activeType = `in`.readLong()
        stickerType = `in`.readLong()
        itemPerRow = `in`.readLong()
        startVersion = `in`.readLong()
        order = `in`.readLong()
        orderInTab = `in`.readLong()
        count = `in`.readLong()
        defaultScale = `in`.readDouble()
        // Each boolean travels as one byte. writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        showInTab = `in`.readByte().toInt() != 0
        isDownloaded = `in`.readByte().toInt() != 0
        isLocked = `in`.readByte().toInt() != 0
        iconURL = `in`.readString()
        unlockIconUrl = `in`.readString()
        packageURL = `in`.readString()
        headImageURL = `in`.readString()
        headImageSize = `in`.readString()
        titleColor = `in`.readString()
        packageSize = `in`.readString()
        title = `in`.readString()
        rootUrl = `in`.readString()
        // createStringArrayList returns null when a null list was written, so these optional lists
        // keep their null through a round trip.
        sampleImages = `in`.createStringArrayList()
        sampleImageSizes = `in`.createStringArrayList()
        items = `in`.createStringArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageID)
        dest.writeLong(stype)
        dest.writeLong(activeType)
        dest.writeLong(stickerType)
        dest.writeLong(itemPerRow)
        dest.writeLong(startVersion)
        dest.writeLong(order)
        dest.writeLong(orderInTab)
        dest.writeLong(count)
        dest.writeDouble(defaultScale)
        dest.writeByte((if (showInTab) 1 else 0).toByte())
        dest.writeByte((if (isDownloaded) 1 else 0).toByte())
        dest.writeByte((if (isLocked) 1 else 0).toByte())
        dest.writeString(iconURL)
        dest.writeString(unlockIconUrl)
        dest.writeString(packageURL)
        dest.writeString(headImageURL)
        dest.writeString(headImageSize)
        dest.writeString(titleColor)
        dest.writeString(packageSize)
        dest.writeString(title)
        dest.writeString(rootUrl)
        dest.writeStringList(sampleImages)
        dest.writeStringList(sampleImageSizes)
        dest.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Parcelable machinery finds it as the creator. newArray returns an
     * all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<StickersPacks2> {
        override fun createFromParcel(parcel: Parcel): StickersPacks2 {
            return StickersPacks2(parcel)
        }

        override fun newArray(size: Int): Array<StickersPacks2?> {
            return arrayOfNulls(size)
        }
    }
}
