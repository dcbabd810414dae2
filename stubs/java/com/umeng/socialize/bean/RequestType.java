/*
 * Stand-in for the Umeng social SDK (not served): kinds of share service.
 */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
