/*
 * Plain holder for an entry's picture value, with a getter and setter.
 */
package com.weltano.platform.common;

public class EntryIncludeModel {
    public String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


}
