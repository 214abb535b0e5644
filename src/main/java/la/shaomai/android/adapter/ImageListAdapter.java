/*
 * Shows a list of image URLs, one per row, loading each URL's preview image through ImageLoader
 * and hiding the image when its URL is empty. The item for a position is its URL, and the item id
 * is the position itself.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

public class ImageListAdapter extends BaseAdapter
{
    private List<String> urls;
    private Context context;
    private ImageLoader imageLoader;

    public ImageListAdapter(Context context, List<String> urls)
    {
        this.context = context;
        this.urls = urls;
        imageLoader = new ImageLoader();
    }

    public String getUrl(int index)
    {

        return urls.get(index);
    }

    @Override
    public int getCount()
    {

        return urls.size();
    }

    @Override
    public Object getItem(int position)
    {

        return getUrl(position);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view brings its ImageHolder in the tag. A new view is inflated and tagged
        // once.
        ImageHolder holder;
        if (convertView != null)
        {
            holder = (ImageHolder) convertView.getTag();
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_photos, null);
            holder = new ImageHolder(ImageListAdapter.this, convertView);
            convertView.setTag(holder);
        }
        // Visibility is set on both branches because a recycled row may have been hidden. Example:
        // "u" loads "u/preview.jpg", while "" hides the image. A null entry throws here.
        if(!urls.get(position).equals("")){
        	holder.imageView.setVisibility(View.VISIBLE);
        imageLoader.load(context, holder.imageView, urls.get(position)+"/preview.jpg",
                LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
        }else{
        	holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
