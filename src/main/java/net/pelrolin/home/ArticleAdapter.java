/*
 * Binds Article items to list rows. findViews stores a row's views in a ViewHolder, and deal fills
 * them from the Article after the base class's own deal. Thumbnails load through an ImageLoader
 * shared with the caller.
 */
package net.pelrolin.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.pelrolin.adapter.BaseLazyAdapter;
import net.pelrolin.api.domain.news.Article;
import net.pelrolin.fp.R;

public class ArticleAdapter extends BaseLazyAdapter<Article, ArticleAdapter.ViewHolder> {

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	/**
	 * The ImageLoader and DisplayImageOptions come from the caller, so every row uses the same
	 * loader and display settings.
	 */
	public ArticleAdapter(ListView view, int layout_id,ImageLoader imageLoader,DisplayImageOptions options) {
		super(view, layout_id);
		this.mImageLoader=imageLoader;
		this.mOptions=options;
	}

	@Override
	public void preDeal(int position, View convertView, ViewGroup parent) {
		
	}

	@Override
	public void deal(Article data, ArticleAdapter.ViewHolder viewHold,
			int position) {
		super.deal(data, viewHold, position);
		// displayImage fetches the thumb URL and sets it on the row's image view according to
		// mOptions.
		mImageLoader.displayImage(data.getThumb(), viewHold.img_article, mOptions);
		viewHold.text_title.setText(data.getTitle());
		viewHold.text_summary.setText(data.getDesc());
		viewHold.text_date.setText(data.getReleasetime());
	}

	@Override
	protected void findViews(ArticleAdapter.ViewHolder viewHold,
			View convertView) {
		viewHold.img_article=(ImageView) convertView.findViewById(R.id.img_article);
		viewHold.text_title=(TextView) convertView.findViewById(R.id.text_title);
		viewHold.text_summary=(TextView) convertView.findViewById(R.id.text_summary);
		viewHold.text_date=(TextView) convertView.findViewById(R.id.text_date);
		viewHold.text_comment=(TextView) convertView.findViewById(R.id.text_comment);
	}

	/**
	 * Non-static inner class whose package-private fields this adapter assigns directly.
	 */
	public class ViewHolder {
		ImageView img_article;
		TextView text_title;
		TextView text_summary;
		TextView text_date;
		TextView text_comment;
	}

}
