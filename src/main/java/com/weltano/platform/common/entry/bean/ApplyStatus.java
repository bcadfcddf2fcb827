/*
 * Groups one Status record per business kind, each with an id, a status code, a link and reject
 * text.
 */
package com.weltano.platform.common.entry.bean;

public class ApplyStatus {
	public static class Status {
		public int id;
		public int status;
		public String link;
		public String reject;
	}

	public Status service;
	public Status food;
	public Status supermarket;
	public Status shop;
}
