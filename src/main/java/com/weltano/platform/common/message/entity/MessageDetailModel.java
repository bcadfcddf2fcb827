/*
 * Holds one message's title, content and status as strings, each filled from the JSON key of the
 * same name.
 */
package com.weltano.platform.common.message.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息详情Bean
 */

public class MessageDetailModel {
    @SerializedName("title")
    public String title;//标题

    @SerializedName("content")
    public String content;//内容

    @SerializedName("status")
    public String status;//状态
}
