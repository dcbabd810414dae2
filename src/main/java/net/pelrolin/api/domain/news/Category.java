package net.pelrolin.api.domain.news;

import java.io.Serializable;

/**
 * A news category; shown as one tab and one page of articles.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = -6212830307457016383L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The id, so the same category always gives the same key for its stored update time.
	 */
	@Override
	public String toString() {
		return id;
	}
}
