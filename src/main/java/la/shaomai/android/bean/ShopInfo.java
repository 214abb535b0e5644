/*
 * Serves only as the outer class of ShopMode, a serializable record of one shop with its
 * identifier, name, address, telephone, city, region list, coordinates, average rating, photo url
 * and distance.
 */
package la.shaomai.android.bean;

import java.io.Serializable;
import java.util.List;

public class ShopInfo {

	public static class ShopMode implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The business id is a string, not a number.
		 */
		private String business_id;
		private String name;
		private String address;
		private String telephone;
		private String city;
		/**
		 * regions is a list of names here, unlike the single regions string in Address and
		 * MyShopList.
		 */
		private List<String> regions;
		/**
		 * Latitude and longitude are kept as strings, so callers must parse them before any
		 * arithmetic; a non-numeric value fails only at that point.
		 */
		private String latitude;
		private String longitude;
		/**
		 * The average rating is a double, so it can hold fractions.
		 */
		private double avg_rating;
		private String photo_url;
		/**
		 * distance is a whole int.
		 */
		private int distance;

		public String getAddress() {
			return address;
		}
		public double getAvg_rating() {
			return avg_rating;
		}
		public String getBusiness_id() {
			return business_id;
		}
		public String getCity() {
			return city;
		}
		public int getDistance() {
			return distance;
		}
		public String getLatitude() {
			return latitude;
		}
		public String getLongitude() {
			return longitude;
		}
		public String getName() {
			return name;
		}
		public String getPhoto_url() {
			return photo_url;
		}
		public List<String> getRegions() {
			return regions;
		}
		public String getTelephone() {
			return telephone;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setAvg_rating(double avg_rating) {
			this.avg_rating = avg_rating;
		}
		public void setBusiness_id(String business_id) {
			this.business_id = business_id;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}
		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPhoto_url(String photo_url) {
			this.photo_url = photo_url;
		}
		public void setRegions(List<String> regions) {
			this.regions = regions;
		}
		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

	}

}
