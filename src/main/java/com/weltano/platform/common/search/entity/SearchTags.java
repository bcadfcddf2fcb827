/*
 * Holds two lists of keyword strings, one named hot and one named search.
 */
package com.weltano.platform.common.search.entity;

import java.util.List;

public class SearchTags {

  public List<String> hot;
  public List<String> search;
}
