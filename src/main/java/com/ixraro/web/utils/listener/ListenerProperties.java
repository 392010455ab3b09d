/*
 * Binds file.listenerTime, the polling interval in milliseconds; the default is 60,000 ms, one
 * minute.
 */
package com.ixraro.web.utils.listener;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "file")
@Data
public class ListenerProperties {

    /**
     * 监听时间 默认一分钟一次
     */
    public long listenerTime = 60 * 1000;
}
