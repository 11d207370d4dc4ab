package com.ixberix.yingji.api.cmstop;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of a CmsTop request, handed to HttpManager.getSync(url, build()).
 */
public class CmsTopParamsBuilder {

    private final Map<String, Object> mParams = new HashMap<>();

    public CmsTopParamsBuilder put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return mParams;
    }
}
