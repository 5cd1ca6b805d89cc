/*
 * Gives a ViewPager one ImageView a page, decoding the bitmap from that page's asset path whenever
 * the pager asks for the page. The view itself is the key that instantiateItem returns, which is
 * why isViewFromObject compares by identity and destroyItem casts the key back to remove it.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One page a preview image, decoded from the app's assets at the given paths.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;

    public PreviewPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) { e.printStackTrace(); }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
