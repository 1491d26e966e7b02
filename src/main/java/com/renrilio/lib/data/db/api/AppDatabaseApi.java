/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrilio.lib.data.db.api;

public class AppDatabaseApi {
}
