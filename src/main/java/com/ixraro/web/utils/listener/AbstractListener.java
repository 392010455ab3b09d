/*
 * Base for listeners that watch the converter classpath folder. The folder is resolved once, when
 * the class loads.
 */
package com.ixraro.web.utils.listener;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractListener {
    private static final Logger log = LoggerFactory.getLogger(AbstractListener.class);

    public static final File file;


    /**
     * Static, so every subclass and instance reads and replaces entries in this one map.
     */
    public static Map<String, Properties> properties = new HashMap<>();

    static {
        file = FileUtil.file(AbstractListener.class.getResource("/converter"));
    }

    public AbstractListener() throws FileNotFoundException {

    }

    /**
     * 注册监听
     */
    public abstract void register();


}
