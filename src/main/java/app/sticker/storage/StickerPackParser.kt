/*
 * Turns one JSON object into a StickersPacks2 by copying its fields one by one. Any required key
 * that is missing or of the wrong type throws, and the outer catch turns that into a null result.
 * Only createDate is optional, because it is read inside its own inner try.
 */
package app.sticker.storage

import android.content.Context
import com.garvolor.emoji.models.StickersPacks2
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

object StickerPackParser
{
	fun parseStickerPack(data: JSONObject, context: Context): StickersPacks2?
	{
		try
		{
			val out = StickersPacks2()
			out.packageID = data.getString("packageID")
			// rootUrl is the prefix for the icon URLs built below.
			out.rootUrl = data.get("rootUrl") as String?

			out.sampleImages = ArrayList()
			val images: JSONArray = data.getJSONArray("sampleImages")
			val images_count = images.length()
			// An empty array skips the loop and leaves an empty list, but a missing key throws and
			// fails the whole pack.
			if (images_count > 0)
			{
				for (i in 0 until images_count)
				{
					(out.sampleImages as ArrayList<String>).add(images.getString(i))
				}
			}
			out.sampleImageSizes = ArrayList()
			val images1: JSONArray = data.getJSONArray("sampleImageSizes")
			val images_count1 = images1.length()
			if (images_count1 > 0)
			{
				for (i in 0 until images_count1)
				{
					(out.sampleImageSizes as ArrayList<String>).add(images1.getString(i))
				}
			}
			// Example: rootUrl "a/" and iconURL "b.png" give "a/b.png". The cast applies to the
			// JSON value before the concatenation.
			out.iconURL = out.rootUrl + data.get("iconURL") as String?

			if (data.has("unlockIconUrl"))
			{
				out.unlockIconUrl = out.rootUrl + data.get("unlockIconUrl") as String?
			}
			else
			{
				// Packs without their own unlock icon reuse the full icon URL.
				out.unlockIconUrl = out.iconURL
			}

			// These reads throw on a missing field, so it fails the whole pack.
			out.activeType = data.getLong("activeType")
			out.itemPerRow = data.getLong("itemPerRow")
			out.orderInTab = data.getLong("orderInTab")
			out.order = data.getLong("order")
			out.startVersion = data.getLong("startVersion")
			out.count = data.getLong("count")
			out.showInTab = data.getBoolean("showInTab")
			out.defaultScale = data.getDouble("defaultScale")
			out.title = data.get("title") as String?
			out.titleColor = data.get("titleColor") as String?
			out.packageSize = data.get("packageSize") as String?
			out.packageURL = data.get("packageURL") as String?
			out.headImageURL = data.get("headImageURL") as String?
			out.headImageSize = data.get("headImageSize") as String?
			try
			{
				val created: JSONObject = data.getJSONObject("createDate")
				// The field holds seconds and Date takes milliseconds; a bad date only skips createDate.
				out.createDate = Date(created.getLong("_seconds") * 1000L)
			}
			catch (e: Exception)
			{
				e.printStackTrace()
			}

			// The pack is returned even if createDate failed to parse, in which case that field
			// keeps its default.
			return out
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}
		return null
	}
}
