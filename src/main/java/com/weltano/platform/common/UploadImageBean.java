/*
 * The result of an image upload: lists of ids and paths for the uploaded files plus a domain, with
 * a toString that prints all three fields.
 */
package com.weltano.platform.common;

import java.util.List;

public class UploadImageBean {

    public List<Integer> id;
    public List<String> path;
    public String domain;

    @Override
    public String toString() {
        return "UploadImageBean{" +
                "id=" + id +
                ", path=" + path +
                ", domain='" + domain + '\'' +
                '}';
    }
}
