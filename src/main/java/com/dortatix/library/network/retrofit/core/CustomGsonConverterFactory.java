/*
 * Retrofit asks this factory for a converter per return type and per request parameter type. On
 * the response side the whole body is read into a JSON tree once, the envelope is checked, and
 * that same tree is bound with the single Gson instance, so the stream is never read twice.
 */
package com.dortatix.library.network.retrofit.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson转换器
 * <br>
 * 返回数据为 {status, message, data}: status 不为 1 时直接抛出 {@link ApiException}(message),
 * 不再解析 data(出错时 data 可能是 "" 或 [] 等与实体类不符的内容); status 为 1 时用 Gson 解析整个返回
 * <br>
 * 请求: String 类型的参数(@Part)按纯文本发送
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private final Gson mGson;

    private CustomGsonConverterFactory(Gson gson) {
        mGson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonElement json = new JsonParser().parse(value.charStream());
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        // A body with no status field, or one that is not an object at all such as
                        // a bare array, skips the check and goes straight to binding; e.g.
                        // {"status":0,"message":"x"} throws with "x", while status 1 is bound
                        // normally.
                        if (object.has("status") && object.get("status").getAsInt() != 1) {
                            JsonElement message = object.get("message");
                            // A missing or JSON-null message gives the exception a null message
                            // rather than the text "null".
                            throw new ApiException(message == null || message.isJsonNull() ? null : message.getAsString());
                        }
                    }
                    return mGson.getAdapter(TypeToken.get(type)).fromJsonTree(json);
                } finally {
                    // Closes the body on every path, including a thrown ApiException and parse
                    // errors.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            // Returning null makes Retrofit fall back to the next registered factory for every
            // non-String parameter type.
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                return RequestBody.create(MEDIA_TYPE_TEXT, value);
            }
        };
    }
}
