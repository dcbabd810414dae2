package net.pelrolin.api.domain.news;

import java.io.Serializable;

/**
 * One article of a list, or one focus item of the banner, which opens its url and shows its thumb.
 */
public class Article implements I_FocusImage, Serializable {
	private static final long serialVersionUID = 8907716530420338526L;

	private String id;
	private String title;
	private String url;
	private String thumb;
	private String desc;
	private String releasetime;

	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDesc() {
		return desc;
	}

	public String getReleasetime() {
		return releasetime;
	}

	@Override
	public String getContentUrl() {
		return url;
	}

	@Override
	public String getImageUrl() {
		return thumb;
	}
}
