// Stand-in for RongCloud's location message: a position, its place name and a map image.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.RongIMClient;

/**
 * poi and imgUri have no getters here, unlike RongCloud's LocationMessage, which offers getPoi and
 * getImgUri.
 */
public class LocationMessage extends RongIMClient.MessageContent {
	public static final Parcelable.Creator<LocationMessage> CREATOR = new Creator();
	private final double lat;
	private final double lng;
	private final String poi;
	private final Uri imgUri;

	private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
		this.lat = lat;
		this.lng = lng;
		this.poi = poi;
		this.imgUri = imgUri;
	}

	public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
		return new LocationMessage(lat, lng, poi, imgUri);
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeString(poi);
		dest.writeParcelable(imgUri, flags);
	}

	private static class Creator implements Parcelable.Creator<LocationMessage> {
		public LocationMessage createFromParcel(Parcel in) {
			return new LocationMessage(in.readDouble(), in.readDouble(), in.readString(),
					(Uri) in.readParcelable(Uri.class.getClassLoader()));
		}

		public LocationMessage[] newArray(int size) {
			return new LocationMessage[size];
		}
	}
}
