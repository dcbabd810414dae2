/*
 * Pairs the session token inherited from ResponseBase with the category payload of a category-list
 * reply.
 */
package net.pelrolin.api.domain.news;

import net.pelrolin.api.domain.ResponseBase;

/**
 * Response of /con/catelist.
 */
public class CategoryResponse extends ResponseBase {
	private static final long serialVersionUID = -1869484137366929208L;

	private CategoryList data;

	public CategoryList getData() {
		return data;
	}
}
