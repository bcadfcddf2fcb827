/*
 * Holds one keyword entry with a numeric type and update-time text.
 */
package com.weltano.platform.common.search.entity;

public class Tag {
  public String keyboard;
  public int type;
  public String update_time;
}
