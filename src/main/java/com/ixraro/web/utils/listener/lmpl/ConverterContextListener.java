/*
 * Loads the .properties files in the converter folder into the shared properties map and keeps
 * that map current by polling the folder. init fills the map once after construction. register
 * starts a monitor that checks the folder every listenerTime milliseconds. Any create, change or
 * delete event clears the whole map and reloads every file through refresh.
 */
package com.ixraro.web.utils.listener.lmpl;

import com.ixraro.web.utils.listener.AbstractListener;
import com.ixraro.web.utils.listener.ListenerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.annotation.PostConstruct;

import lombok.SneakyThrows;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * With matchIfMissing false, this bean exists only when file.listenerTime is set; without it
 * nothing fills the map and no monitor starts.
 */
@Configuration
@ConditionalOnProperty(prefix = "file", name = "listenerTime", matchIfMissing = false)
@EnableConfigurationProperties(ListenerProperties.class)
public class ConverterContextListener extends AbstractListener {

    private static final Logger log = LoggerFactory.getLogger(ConverterContextListener.class);

    @Autowired
    ListenerProperties listenerProperties;

    public ConverterContextListener() throws FileNotFoundException {

    }

    /**
     * 初始化数据
     */
    @PostConstruct
    public void init() {
        initProperties();
    }

    /**
     * Loads every *.properties file directly inside the folder; subfolders are not read. A file
     * that fails to load is logged as an error and is left out of the map.
     */
    public void initProperties() {
        // If the folder is absent the map is left untouched, which after refresh means empty.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (file1 .isFile() && file1.getName().endsWith(".properties")){
                    String name = file1.getName();
                    // The key is the text before the first dot, lowercased; for example
                    // Unit.Map.properties gives "unit". Two files with the same prefix share a
                    // key, so whichever is read last wins.
                    String[] split = name.split("\\.");
                    Properties pp = new Properties();
                    // The reader uses the platform default charset, so non-ASCII values depend on
                    // the JVM's encoding setting.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file1)))) {
                        pp.load(reader);
                        properties.put(split[0].toLowerCase(),pp);
                    } catch (IOException e) {
                        log.error("读取 {} 失败: {}", name, e.getMessage());
                    }
                }
            }
        }
    }


    @SneakyThrows
    @Override
    public void register() {

        // The filter rejects any entry whose name does not end in .properties. Directories are
        // rejected too unless they are so named, so in practice only .properties files raise
        // events.
        FileFilter filter = FileFilterUtils.and(new ConvertorFileFilter());
        FileAlterationObserver filealtertionObserver = new FileAlterationObserver(file, filter);
        filealtertionObserver.addListener(new FileAlterationListenerAdaptor() {
            @Override
            public void onDirectoryCreate(File directory) {
                 // Each handler reloads the whole map rather than one file, so any single change
                 // rebuilds every entry.
                 refresh();
                super.onDirectoryCreate(directory);
            }

            @Override
            public void onDirectoryDelete(File directory) {
                refresh();
                super.onDirectoryDelete(directory);
            }

            @Override
            public void onFileChange(File file) {

                log.info("{}》》》》》》》》文件发生了变化", file.getName());
                refresh();
                super.onFileChange(file);
            }

            @Override
            public void onFileCreate(File file) {
                refresh();
                super.onFileCreate(file);
            }

            @Override
            public void onFileDelete(File file) {
                refresh();
                super.onFileDelete(file);
            }

            @Override
            public void onStart(FileAlterationObserver observer) {


                log.info("开始监听>>>>>>>>>>>>>>>>>>{}", observer.getDirectory());
                super.onStart(observer);
            }
        });
        // The monitor polls on its own thread at listenerTime ms. With the default of 60000, an
        // edit can take up to a minute to show in the map.
        FileAlterationMonitor filealterationMonitor = new FileAlterationMonitor(listenerProperties.getListenerTime());
        filealterationMonitor.addObserver(filealtertionObserver);
        filealterationMonitor.start();
        log.debug("监听了文件夹{}内的文件", file.getName());
    }

    /**
     * 监听文件过滤器
     */
    class ConvertorFileFilter implements IOFileFilter {




        @Override
        public boolean accept(File file) {
            // This File variant is the check the observer's directory listing uses.
            if (!file.getName().endsWith(".properties")) return false;
            return true;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Accepts every name, so the result depends only on accept(File).
            return true;
        }
    }


    public void refresh(){
        // Clearing before reloading is what removes entries for deleted or renamed files. While
        // the reload runs, the shared map is briefly empty or only partly filled.
        properties.clear();
        initProperties();
    }
}
