/*
 * A mutable bean with a getter and setter for each of its twelve fields and no other logic, so
 * nothing is checked or derived. Numbers start at 0 and strings and arrays at null until a setter
 * runs, and callers fill and read it field by field.
 */
package la.shaomai.android.bean.shoppingcart;

public class Shopping {
        /**
         * shopid : 介绍产品的商店id
         * spid : 2
         * spname : 巧克力蛋糕
         * count : 6
         * price : 9.9
         * imageurl:商品图片路径
         */
        private int count;
        private double price;
        /**
         * shopid and spid are int here but long in ShoppingSp, so moving ids from ShoppingSp into
         * this class needs a narrowing cast that can drop high bits.
         */
        private int shopid;
        private int typeid;
        private int spid;
        /**
         * isDrinks is an int flag, and no value or range is enforced for it here.
         */
        private int isDrinks;
        private int[] tagid;
        private String shopPhone;
        private String shopname;
        private String spname;
        private String imageurl;
        private String[] tagname;

        public int getCount() {
            return count;
        }
        public int getIsDrinks() {
            return isDrinks;
        }

        public void setIsDrinks(int isDrinks) {
            this.isDrinks = isDrinks;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public void setSpid(int spid) {
            this.spid = spid;
        }

        public void setSpname(String spname) {
            this.spname = spname;
        }


        public double getPrice() {
            return price;
        }

        public int getShopid() {
            return shopid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public int getSpid() {
            return spid;
        }

        /**
         * Returns the stored array itself, not a copy, so writes by the caller change this
         * object's tagid.
         */
        public int[] getTagid() {
            return tagid;
        }

        /**
         * Keeps the caller's array reference, so later changes to that array show through here;
         * setTagname behaves the same way.
         */
        public void setTagid(int[] tagid) {
            this.tagid = tagid;
        }



        public String getSpname() {
            return spname;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public String[] getTagname() {
            return tagname;
        }

        public void setTagname(String[] tagname) {
            this.tagname = tagname;
        }
    }
