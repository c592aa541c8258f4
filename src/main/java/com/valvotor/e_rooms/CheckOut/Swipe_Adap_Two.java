/*
 * Feeds a ViewPager with one page per Swipe_adapter entry, each showing that entry's image, title
 * and price in the swipe_checkout layout. instantiateItem inflates and fills a page, adds it to
 * the container and returns the view itself as the page key. That is why isViewFromObject compares
 * the view with the key directly, and why destroyItem casts the key back to a View to remove it.
 */
package com.valvotor.e_rooms.CheckOut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valvotor.e_rooms.R;

import java.util.List;

public class Swipe_Adap_Two extends PagerAdapter {
    private List<Swipe_adapter> swipe_adapters;
    private LayoutInflater layoutInflater;
    private Context context;

    public Swipe_Adap_Two(List<Swipe_adapter> swipe_adapters, Context context) {
        this.swipe_adapters = swipe_adapters;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list reference from the constructor is read directly, so the page count follows its
        // current size.
        return swipe_adapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because addView below attaches the page itself.
        View view = layoutInflater.inflate(R.layout.swipe_checkout, container, false);

        ImageView imageView;
        TextView title ,price;
        imageView = view.findViewById(R.id.imageview_s);
        title = view.findViewById(R.id.title_s);
        price = view.findViewById(R.id.price_s);

        imageView.setImageResource(swipe_adapters.get(position).getImage());
        title.setText(swipe_adapters.get(position).getTitle());
        price.setText(swipe_adapters.get(position).getPrice());

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
