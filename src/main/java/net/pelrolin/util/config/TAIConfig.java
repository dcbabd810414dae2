/*
 * A store of named string settings.
 */
package net.pelrolin.util.config;

public interface TAIConfig {

	String getString(String key, String defaultValue);

	void setString(String key, String value);
}
