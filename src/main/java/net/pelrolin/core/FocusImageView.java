/*
 * Carousel of focus images: a LinearLayout holding an inflated layout with a ViewPager, a page
 * indicator and a title line, sized to the screen width. setDataSet copies items into the view's
 * own list and hands that list to the inner PagerAdapter, which hides the whole view when it is
 * empty. notifyDataSetChanged then refreshes the pages and shows the first title. Each page is an
 * ImageView loaded through the application's image loader. Tapping a page passes its title, link
 * and image to A_WebBrowserActivity.gotoActivity.
 */
package net.pelrolin.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import net.pelrolin.api.domain.news.I_FocusImage;
import net.pelrolin.fp.R;
import net.pelrolin.home.A_WebBrowserActivity;
import net.pelrolin.home.MApplication;
import net.pelrolin.util.EzStrUtil;

public class FocusImageView<T extends I_FocusImage> extends LinearLayout {
	static final String TAG = FocusImageView.class.getSimpleName();
	
	private ViewPager vp_focusimage;
	/**
	 * The view's own copy; the adapter gets this same instance, so setDataSet never shares the
	 * caller's list.
	 */
	private ArrayList<T> list = new ArrayList<T>();
	private Adp_FocusImages adp_FocusImages;
	private TextView pagertitlestrip;
	private View mView;
	private PageIndicator mIndicator;
	
	 
	public FocusImageView(Context context) {
		this(context, null);
	}
	
	private int getViewHeight(View view,int screenWidth, int w,int h) {
		// Integer math keeping the w:h ratio: 720 wide gives 720*360/640 = 405 high.
		return screenWidth*h/w;
	}
	
	public void show() {
		mView.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		mView.setVisibility(View.GONE);
	}

	public  void setDataSet( ArrayList<T> list){
		this.list.clear();
		this.list.addAll(list);
		// Visibility follows the new size at once, but pages only change after
		// notifyDataSetChanged.
		adp_FocusImages.setDataset(this.list);
	}
	public void notifyDataSetChanged(){
		adp_FocusImages.notifyDataSetChanged();
		if(list!=null && list.size()>0 ){
			// Shows the title of the first item, whatever page is current.
			pagertitlestrip.setText(adp_FocusImages.getPageTitle(0));
		}
	}
	
	public FocusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with no parent; the explicit LayoutParams below decide its size.
		mView=  LayoutInflater.from(context).inflate(R.layout.fragment_focusimage, null);
		pagertitlestrip = (TextView) mView
				.findViewById(R.id.pagertitlestrip);
		
		mIndicator = (PageIndicator) mView.findViewById(R.id.pageindicator);
		vp_focusimage = (ViewPager) mView.findViewById(R.id.pager_focusimage);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// height keeps the 640x360 aspect ratio of the focus images
		addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, getViewHeight(vp_focusimage,width,640,360)));
		// Must follow the lookups above, since setViews uses the pager and the indicator.
		setViews();
	}

	
	class Adp_FocusImages extends PagerAdapter {
		private ArrayList<T> mDataset;
		private View mFocusView = null;
		/**
		 * Shared display options: the app icon for empty or failed URLs, disk caching, RGB_565
		 * bitmaps and a 100 ms fade-in.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon)
				.showImageOnFail(R.drawable.icon).resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();

		public Adp_FocusImages(Context context,View focusView) {
			mContext = context;
			// The FocusImageView itself is passed here, so setDataset shows or hides the whole
			// carousel.
			mFocusView=focusView;
		}
		
		public void setDataset( ArrayList<T> list){
			mDataset=list;
			if(mFocusView!=null && list!=null){
				// An empty list hides the view; a null list leaves visibility as it was.
				if(mDataset.size()==0 ){
					mFocusView.setVisibility(View.GONE);
				}else {
					mFocusView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public int getCount() {
			return mDataset == null ? 0 : mDataset.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity is enough.
			return view == object;
		}

		private Context mContext;

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Out-of-range positions yield an empty title instead of throwing.
			return position < mDataset.size() ? mDataset.get(position).getTitle()
					: "";
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches each image to fill the page.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The item is looked up at tap time, so it reflects whatever the data set
					// holds at that position then.
					T item=mDataset.get(position);
					// Items with no content link ignore taps.
					if(EzStrUtil.isEmpty( item.getContentUrl())){
						return;
					}
					A_WebBrowserActivity.gotoActivity(mContext,item.getTitle(),item.getContentUrl(),item.getImageUrl());
				}
				
			});
			String imgurl=mDataset.get(position).getImageUrl();
			MApplication.getInstance().getImageLoader().displayImage(imgurl, imageView, options);
			container.addView(imageView);
			return imageView;
		}

	}

	private void setViews() {
		
		adp_FocusImages = new Adp_FocusImages(getContext(),this);
		adp_FocusImages.setDataset(list);
		vp_focusimage.setAdapter(adp_FocusImages);
		
		mIndicator.setViewPager(vp_focusimage);
		// This replaces the pager's listener, so each event is forwarded to the indicator by hand
		// while the title line follows the selected page.
		vp_focusimage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				mIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mIndicator.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				mIndicator.onPageSelected(position);
				pagertitlestrip.setText(adp_FocusImages.getPageTitle(position));
			}
		});
	}

}
