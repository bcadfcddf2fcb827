/*
 * Gson model for one page of messages, with the count and page number kept as strings. Each list
 * entry carries server fields plus two UI-only flags for edit mode and selection.
 */
package com.weltano.platform.common.message.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemMessageModel {

    @SerializedName("count")
    public String count;//消息数量

    @SerializedName("page")
    public String page;//页码

    @SerializedName("list")
    public List<ListModel> list;//消息列表

    public static class ListModel {
        @SerializedName("id")
        public String id;//消息id

        @SerializedName("title")
        public String title;//消息标题

        @SerializedName("content")
        public String content;//内容

        @SerializedName("status")
        public String status;//消息状态

        @SerializedName("create_time")
        public String create_time;//创建时间

        /**
         * Read from the JSON key editting, not edit. It keeps 0 when that key is absent, and
         * checked keeps false in the same way.
         */
        @SerializedName("editting")
        public int edit = 0;//编辑模式

        @SerializedName("checked")
        public boolean checked = false;//是否选中

    }
}
