/*
 * Wraps the cate array, the list of categories that a category-list reply carries.
 */
package net.pelrolin.api.domain.news;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload of a CategoryResponse.
 */
public class CategoryList implements Serializable {
	private static final long serialVersionUID = 2790546353414873094L;

	private ArrayList<Category> cate;

	public ArrayList<Category> getCate() {
		return cate;
	}
}
