/*
 * Stand-in for the Umeng update SDK's answer about a new version (not served).
 */
package com.umeng.update;

public class UpdateResponse {
}
