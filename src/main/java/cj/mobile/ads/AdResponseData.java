/*
 * Copies a server AdResponse into plain, serializable lists and strings. Each AdMeta is wrapped as
 * AdMetaData and each AdSpec as AdSpecData. If the response is null, or a step throws, the fields
 * that were not yet set keep their defaults: templateType 0, empty title and desc, a null
 * mainTemplate, and lists that may be null.
 */
package cj.mobile.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdResponseData implements Serializable {
    public List<AdMetaData> items; // 将广告数据 items 转为 AdMetaData 实例列表
    public List<AdSpecData> textItems; // 将文本数据 items 转为 AdSpecData 实例列表
    public String title = ""; // 标题
    public String desc = ""; // 描述
    public int templateType; // 模板类型
    public AdMetaData mainTemplate = null;


    public AdResponseData(AdResponse response) {
        if (response != null) {
            try {
                // 初始化模板类型
                Integer type = response.templateType;
                templateType = type == null ? 0 : type; // 如果为空，则默认为0
                // The debug dump has its own catch, so a failure there cannot stop the copying
                // below.
                try {
                    if (Logger.isDebug()) {
                        ResponseDumper.dump(response);
                        Logger.debug("server返回数据 template_type = " + templateType);
                    }
                } catch (Throwable ignored) {
                }

                // 初始化 items 数据
                items = new ArrayList<>();
                // A null list from the server gives an empty list here rather than null.
                if (response.items != null) {
                    for (AdMeta adMeta : response.items) {
                        items.add(new AdMetaData(adMeta));
                    }
                }

                // 初始化 textItems 数据
                textItems = new ArrayList<>();
                if (response.textItems != null) {
                    for (AdSpec adSpec : response.textItems) {
                        textItems.add(new AdSpecData(adSpec));
                    }
                }

                // 初始化标题
                if (response.title != null) {
                    title = response.title.value;
                }

                // 初始化描述
                if (response.desc != null) {
                    desc = response.desc.value;
                }
                // 初始化主模板
                if (response.mainTemplate != null) {
                    mainTemplate = new AdMetaData(response.mainTemplate);
                }
            } catch (Throwable e) {
                // 记录异常
                Logger.error("cjsdkad", e);
            }
        }
    }
}
