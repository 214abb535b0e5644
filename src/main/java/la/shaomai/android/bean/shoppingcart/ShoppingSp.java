/*
 * A smaller mutable bean with six fields and no logic: count, imageurl, price, shopid, spid and
 * spname, each with a getter and setter. It shares field names with Shopping but stores shopid and
 * spid as long, so ids above the int range fit here.
 */
package la.shaomai.android.bean.shoppingcart;

public class ShoppingSp{
        /**
         * shopid : 介绍产品的商店id
         * spid : 2
         * spname : 巧克力蛋糕
         * count : 6
         * price : 9.9
         * imageurl:商品图片路径
         */

        private int count;
        private String imageurl;
        private double price;
        /**
         * An int id taken from Shopping widens into these long fields without a cast; for example,
         * shopid 7 stays 7.
         */
        private long shopid;
        private long spid;
        private String spname;

        public int getCount() {
            return count;
        }

        public String getImageurl() {
            return imageurl;
        }

        public double getPrice() {
            return price;
        }

        public long getShopid() {
            return shopid;
        }

        public long getSpid() {
            return spid;
        }

        public String getSpname() {
            return spname;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShopid(long shopid) {
            this.shopid = shopid;
        }

        public void setSpid(long spid) {
            this.spid = spid;
        }

        public void setSpname(String spname) {
            this.spname = spname;
        }
    }
