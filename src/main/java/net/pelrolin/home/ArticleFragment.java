/*
 * Shows one category's articles as a pull-to-refresh list with a focus-image header above the
 * rows. loadDetailData asks FuPinAPIClient for a page. A pull-down clears the list and the paging
 * cursor and sends "reload"; a pull-up sends "next" with the ID of the last article received so
 * far. The shared callback ends both refresh indicators, saves the last ID of the batch as the
 * next cursor, appends the batch to the accumulated items, and refills or hides the focus header.
 */
package net.pelrolin.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import net.pelrolin.api.FuPinAPIClient;
import net.pelrolin.api.ManualRequestCallback;
import net.pelrolin.api.domain.news.Article;
import net.pelrolin.api.domain.news.ArticleResponse;
import net.pelrolin.api.domain.news.Category;
import net.pelrolin.core.BasePullToRefreshFragment;
import net.pelrolin.core.FocusImageView;
import net.pelrolin.fp.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleFragment extends
		BasePullToRefreshFragment<Category, Article, ArticleAdapter, ListView> {
	
	private DisplayImageOptions options;
	/**
	 * Paging cursor holding the ID of the last article received; cleared on pull-down and sent
	 * with each "next" request.
	 */
	private String mLastArticleID = "";
	/**
	 * Created in addHeaderView and stays null until then; its presence shifts list positions in
	 * listItemClick.
	 */
	private FocusImageView<Article> mFocusImageView = null;
	
	
	/**
	 * 回调方法
	 */
	ManualRequestCallback<ArticleResponse> callback = new ManualRequestCallback<ArticleResponse>() {
		@Override
		public void processError(RetrofitError error) {
			// Both indicators are ended because the callback does not know whether a pull-down or
			// a pull-up started the request.
			getPullToRefreshView().onHeaderRefreshComplete();
			getPullToRefreshView().onFooterRefreshComplete();
		}

		@Override
		public void processSuccessData(ArticleResponse data, Response response) {
			getPullToRefreshView().onHeaderRefreshComplete();
			getPullToRefreshView().onFooterRefreshComplete();
			
			// 取得最后一个好文的ID
			if (data.getData() != null && data.getData().getArticles() != null
					&& data.getData().getArticles().size() > 0) {
				// Example: a batch of 20 articles gives index 19, and that article's ID becomes
				// the cursor. An empty or missing batch leaves the previous cursor unchanged.
				int index = data.getData().getArticles().size() - 1;
				mLastArticleID = data.getData().getArticles().get(index)
						.getId();
				
			}
			
			// Read before the append, so this is true only when the list was empty beforehand, as
			// on the first page after a pull-down clear.
			boolean isfirst = false;
			if(getListItems().size() == 0){
				isfirst = true;
			}
			
			// A response with no article list adds nothing.
			if (data.getData() != null && data.getData().getArticles() != null) {
				getListItems().addAll(data.getData().getArticles());
			}
			// The adapter gets the whole accumulated list each time, not just the new batch.
			getAdapter().setDataSet(getListItems());
			getAdapter().notifyDataSetChanged();
			
			// The header is shown and refilled whenever a response carries focus items. Without
			// them it is hidden only on a first page, so a later page leaves the header as it was.
			if (mFocusImageView != null && data.getData() != null
					&& data.getData().getFocus() != null
					&&  data.getData().getFocus().size() > 0) {
				mFocusImageView.show();
				mFocusImageView.setDataSet(data.getData().getFocus());
				mFocusImageView.notifyDataSetChanged();
			} else{
				if(isfirst) mFocusImageView.hide();
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		onLoaded(view);
		return view;
	}

	public static ArticleFragment getInstance(Category category, int index) {
		ArticleFragment articleFragment = new ArticleFragment();
		articleFragment.setArguments(ArticleFragment.buildBundle(category,
				index));
		return articleFragment;
	}


	protected void onLoaded(View view) {
		if (getCategory() == null) {
			
		}
	}

	@Override
	protected void listItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position > getAdapter().getCount())
			return;
		// The focus header takes list position 0, so rows shift by one when it exists. Example:
		// tapping position 3 opens the article at adapter index 2.
		int idx = position;
		if (mFocusImageView != null) {
			idx = position - 1;
		}
		Article article = getAdapter().getItem(idx);
		if (article != null) {
			A_WebBrowserActivity.gotoActivity(getActivity(), article.getTitle(), article.getUrl(), article.getThumb());
		}
	}

	@Override
	protected void addHeaderView(LayoutInflater inflater, ListView listView) {
		super.addHeaderView(inflater, listView);
		
		mFocusImageView = new FocusImageView<Article>(getActivity());
		// Added with no data and as not selectable, so the header is not treated as a list item.
		listView.addHeaderView(mFocusImageView, null, false);
	}

	@Override
	public ArticleAdapter bindAdapter(ListView listView) {
		//初始化图片控件
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon)
			.showImageOnFail(R.drawable.icon).resetViewBeforeLoading()
			.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(100)).build();
		
		
		ArticleAdapter adapter = new ArticleAdapter(listView, R.layout.item_article3, MApplication.getInstance().getImageLoader(), options);
		listView.setAdapter(adapter);
		return adapter;
	}

	@Override
	protected void loadDetailData(boolean isPullDown, Object tag) {
		super.loadDetailData(isPullDown, tag);
		/// 之前最后一篇好文章的ID用于下页拉取
		String refresh = "reload";
		// Resetting the cursor and the list before the request lets the callback rebuild the list
		// from empty.
		if (isPullDown) {
			mLastArticleID = "";
			getListItems().clear();
		} else {
			refresh = "next";
		}
		String cid = getCategory().getId();
		// The result arrives asynchronously in callback, which updates the list.
		FuPinAPIClient.getArticleList(cid, mLastArticleID, refresh, callback);
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.f_article;
	}
}
