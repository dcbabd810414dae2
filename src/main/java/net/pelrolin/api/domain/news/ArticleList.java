package net.pelrolin.api.domain.news;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload of an ArticleResponse: one page of articles and the category's focus items.
 */
public class ArticleList implements Serializable {
	private static final long serialVersionUID = 5521358907392519806L;

	private ArrayList<Article> articles;
	private ArrayList<Article> focus;

	public ArrayList<Article> getArticles() {
		return articles;
	}

	public ArrayList<Article> getFocus() {
		return focus;
	}
}
