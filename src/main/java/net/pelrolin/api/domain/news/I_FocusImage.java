/*
 * An item shown in the focus-image pager: title, content link and image.
 */
package net.pelrolin.api.domain.news;

public interface I_FocusImage {
	String getTitle();
	String getContentUrl();
	String getImageUrl();
}
