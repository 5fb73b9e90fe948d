package com.fenrolio.main.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for JSON-to-model converters. Subclasses implement build for one object.
 */
public abstract class JSONBuilder<T> {
	/**
	 * Defaults to an empty string. No builder reads it.
	 */
	protected String root = "";
	public void setRoot(String root){
		this.root = root;
	}
	public abstract T build(JSONObject jsonObject) throws JSONException;
}
