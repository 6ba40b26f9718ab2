// Stand-in for OkGo PostRequest: a POST with the params as a form body, or the file given to upFile as the body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private File file;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        RequestBody body;
        if (file != null) {
            // Always octet-stream; OkGo's upFile guesses the media type from the file name.
            body = RequestBody.create(file, MediaType.get("application/octet-stream"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    form.add(e.getKey(), v);
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body);
    }
}
