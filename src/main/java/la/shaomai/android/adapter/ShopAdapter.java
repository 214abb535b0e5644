/*
 * Renders shop rows with name, address, distance in kilometres, a VIP badge, a five-star strip,
 * and a confirmation icon next to the shop photo. Views are looked up once per inflated row into a
 * ShopViewHolder kept in the view tag. The text, distance, badge and stars are rebound on every
 * call, so recycled rows show the current shop.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import la.shaomai.android.R;
import la.shaomai.android.bean.ShopMode2;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

public class ShopAdapter extends BaseAdapter
{
    private List<ShopMode2> shops;
    private Context context;
    private ImageLoader imageLoader;

    public ShopAdapter(Context context, List<ShopMode2> shops)
    {
        this.context = context;
        this.shops = shops;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount()
    {

        return shops.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShopViewHolder holder;
        if (convertView != null)
        {
            holder = (ShopViewHolder) convertView.getTag();
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shop_list, null);
            holder = new ShopViewHolder(ShopAdapter.this);
            holder.photoView = (ImageView) convertView.findViewById(R.id.img_shop_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.shop_name_text_view);
            holder.confirmIcon = (ImageView) convertView.findViewById(R.id.img_renzheng);
            holder.addressView = (TextView) convertView.findViewById(R.id.location_text_view);
            holder.distanceView = (TextView) convertView.findViewById(R.id.img_distance);
            holder.star1 = (ImageView) convertView.findViewById(R.id.img_star1);
            holder.star2 = (ImageView) convertView.findViewById(R.id.img_star2);
            holder.star3 = (ImageView) convertView.findViewById(R.id.img_star3);
            holder.star4 = (ImageView) convertView.findViewById(R.id.img_star4);
            holder.star5 = (ImageView) convertView.findViewById(R.id.img_star5);
            holder.vipView = (ImageView) convertView.findViewById(R.id.img_vip);
            convertView.setTag(holder);
        }
        ShopMode2 shop = shops.get(position);
        String photoUrl = shop.getPhoto_url();
        holder.nameView.setText(shop.getName());
        holder.addressView.setText(shop.getAddress());
        // Distance shows only when juli and both coordinates are non-zero. juli is divided by 1000
        // and shown with two decimals, so 1234 gives "1.23km". Otherwise the text is cleared.
        if (shop.getJuli() != 0
                && shop.getLongitude() != 0d
                && shop.getLatitude() != 0d)
        {
            DecimalFormat df = new DecimalFormat("0.00");
            holder.distanceView.setText(df.format(shop.getJuli() * 1.0f / 1000)
                    + "km");
        }
        else
        {
            holder.distanceView.setText("");
        }
        // A positive TAid shows the VIP image; zero or a negative value hides it.
        if (shop.getTAid() > 0)
        {
            holder.vipView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.vipView.setVisibility(View.GONE);
        }
        ImageView[] stars = new ImageView[]
        { holder.star1, holder.star2, holder.star3, holder.star4, holder.star5 };
        // Locale.US makes the decimal separator a dot, so the split below finds exactly two parts.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // The rating is rounded to one decimal and split into its whole and tenths digits. For
        // example, 3.46 formats as "3.5", giving xingNum1 = 3 and xingNum2 = 5.
        String[] xingxing = df.format(shop.getAvg_rating()).split("\\.");
        int xingNum1 = Integer.parseInt(xingxing[0]);
        int xingNum2 = Integer.parseInt(xingxing[1]);
        // Stars below index xingNum1 get rooter_shining_star3. The star at xingNum1 gets
        // rooter_shining_star_edit3 when the tenths digit is non-zero, and
        // rooter_shining_star_none3 otherwise. Stars after it get rooter_shining_star_none3. A
        // rating of 3.5 gives three, one and one; 5.0 fills all five with the first drawable.
        for (int i = 0; i < stars.length; i++)
        {
            if (xingNum1 > i)
            {
                stars[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rooter_shining_star3));
            }
            else if (xingNum1 == i)
            {
                if (xingNum2 > 0)
                {
                    stars[i].setImageDrawable(context.getResources().getDrawable(
                            R.drawable.rooter_shining_star_edit3));
                }
                else
                {
                    stars[i].setImageDrawable(context.getResources().getDrawable(
                            R.drawable.rooter_shining_star_none3));
                }
            }
            else
            {
                stars[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.rooter_shining_star_none3));
            }
        }
        // "1" loads the photo's "/preview.jpg" form with the renzheng icon, and "0" loads the
        // photo URL as given with the weirenzheng icon. Any other value leaves both views as the
        // recycled row had them.
        if ("1".equals(shop.getConfirm()))
        {
            imageLoader.load(context, holder.photoView, photoUrl
                    + "/preview.jpg", LOADER_TYPE.LIST_GENERAL,
                    DRWABLE.SMALL_LOADING_ROUND);
            holder.confirmIcon.setImageResource(R.drawable.renzheng);
        }
        else if ("0".equals(shop.getConfirm()))
        {
            imageLoader.load(context, holder.photoView, photoUrl,
                    LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
            holder.confirmIcon.setImageResource(R.drawable.weirenzheng);
        }
        return convertView;
    }

}
