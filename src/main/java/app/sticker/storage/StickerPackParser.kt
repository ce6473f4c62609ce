package app.sticker.storage

import android.content.Context
import com.garvolor.emoji.models.StickersPacks2
import o.b.a
import o.b.c_2
import java.util.ArrayList
import java.util.Date

object StickerPackParser
{
	// Maps one pack record to StickersPacks2; any cast or lookup failure returns null for the
	// whole pack.
	fun parseStickerPack(data: c_2, context: Context): StickersPacks2?
	{
		try
		{
			val out = StickersPacks2()
			out.packageID = data.a("packageID") as String?
			out.rootUrl = data.a("rootUrl") as String?

			out.sampleImages = ArrayList()
			val images: a = data.e("sampleImages")
			val images_count = images.n()
			if (images_count > 0)
			{
				for (i in 0 until images_count)
				{
					(out.sampleImages as ArrayList<String>).add(images.l(i))
				}
			}
			out.sampleImageSizes = ArrayList()
			val images1: a = data.e("sampleImageSizes")
			val images_count1 = images1.n()
			if (images_count1 > 0)
			{
				for (i in 0 until images_count1)
				{
					(out.sampleImageSizes as ArrayList<String>).add(images1.l(i))
				}
			}
			out.iconURL = out.rootUrl + data.a("iconURL") as String?

			if (data.b.containsKey("unlockIconUrl"))
			{
				out.unlockIconUrl = out.rootUrl + data.a("unlockIconUrl") as String?
			}
			else
			{
				// Without its own unlock icon, the pack reuses the normal icon.
				out.unlockIconUrl = out.iconURL
			}

			// These casts are non-null, so a missing numeric field fails the whole pack.
			out.activeType = data.a("activeType") as Int
			out.itemPerRow = data.a("itemPerRow") as Int
			out.orderInTab = data.a("orderInTab") as Int
			out.order = data.a("order") as Int
			out.startVersion = data.a("startVersion") as Int
			out.count = data.a("count") as Int
			out.showInTab = data.a("showInTab") as Boolean?
			out.defaultScale = data.a("defaultScale") as Double?
			out.title = data.a("title") as String?
			out.titleColor = data.a("titleColor") as String?
			out.packageSize = data.a("packageSize") as String?
			out.packageURL = data.a("packageURL") as String?
			out.headImageURL = data.a("headImageURL") as String?
			out.headImageSize = data.a("headImageSize") as String?
			try
			{
				val created: c_2 = data.f("createDate")
				// Date expects milliseconds while the field is named _seconds, so 1000 seconds
				// becomes 1000 ms here; a bad date only skips createDate.
				out.createDate = Date(created.g("_seconds").toLong())
			}
			catch (e: Exception)
			{
				e.printStackTrace()
			}

			return out
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}
		return null
	}
}
