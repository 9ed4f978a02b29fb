/*
 * Names and schema version shared by the SDK's SQLite database helper.
 */
package com.jalsanex.sdk.dao.db;

public interface DatabaseConstant 
{
	String DB_NAME = "jalsanex_sdk.db";
	
	int DB_VERSION = 1;
	
	String TABLE_INSTALLED_APP = "installed_app";
}
