/*
 * Plain key and value text pair with public fields.
 */
package com.weltano.platform.member.manage;

public class BillDetailsEntity {
    public String key;
    public String value;
}
