/*
 * String constants naming the user-info, location, user-id and search-keyword keys; each value is
 * distinct.
 */
package com.weltano.platform;

public class PfsKeys {

    public static final String PFS_USER_INFO = "pfs_user_info";
    public static final String PFS_LOCATION_INFO = "pfs_location_info";
    public static final String PFS_USER_ID = "pfs_user_id";
    public static final String PFS_SEARCH_KEY_WORD = "pfs_search_keyword";
}
