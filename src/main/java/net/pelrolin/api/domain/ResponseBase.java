package net.pelrolin.api.domain;

import java.io.Serializable;

/**
 * Fields every API response carries: token is the session token that later requests send as dc.
 */
public class ResponseBase implements Serializable {
	private static final long serialVersionUID = 4316052960394186637L;

	private String token;

	public String getToken() {
		return token;
	}
}
