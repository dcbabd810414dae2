/*
 * Response envelope whose data payload is an ArticleList, on top of whatever ResponseBase holds.
 */
package net.pelrolin.api.domain.news;

import net.pelrolin.api.domain.ResponseBase;

public class ArticleResponse extends ResponseBase  {
	private static final long serialVersionUID = -3020999211140604086L;

	private ArticleList data;

	public ArticleList getData() {
		return data;
	}

	public void setData(ArticleList data) {
		this.data = data;
	}

}
