/*
 * Parses a JSON string into a shareContent object with Gson. Input that is null or lacks either
 * brace gives null. The braces are not checked for order: "}x{" passes the test and reaches Gson.
 */
package com.org.wal.libs.analysis.Json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.org.wal.libs.entity.shareContent;

import java.lang.reflect.Type;

/**
 * 使用Google 的Gson库解析json
 */
public class GsonTools {


    /**
     * 将输入json转化为shareContent对象，输入不是json对象时返回null
     */

    public static shareContent ParseJson_shareContent(String input)
    {
        shareContent item=null;
        if(input!=null&&input.indexOf("{")!=-1&&input.indexOf("}")!=-1)
        {
            // The anonymous TypeToken subclass captures shareContent as a java.lang.reflect.Type
            // for Gson's fromJson.
            Type type = new TypeToken<shareContent>()
            { }.getType();

            Gson gson = new Gson();
            item = gson.fromJson(input, type);
        }

        return item;
    }


}
