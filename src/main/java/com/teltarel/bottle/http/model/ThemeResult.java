/*
 * List reply holding ThemeInfo items. errcode comes from BaseResult.
 */
package com.teltarel.bottle.http.model;

import java.util.List;

/**
 * Description: 列表结果
 */
public class ThemeResult extends BaseResult {

    private List<ThemeInfo> data;

    public List<ThemeInfo> getData() {
        return data;
    }
}
