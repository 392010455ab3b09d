/*
 * After injection, wraps the injected listener's register() in a TimerTask and passes it to the
 * shared AsyncManager's execute, instead of calling it directly during bean initialisation.
 */
package com.ixraro.web.utils.listener;

import com.ixraro.common.utils.AsyncManager;

import java.util.TimerTask;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

public class ListenerStarter {
    public AsyncManager asyncManager = AsyncManager.getAsyncManager();
    @Autowired
    AbstractListener abstractListener;

    /**
     * 异步注册监听
     */
    @PostConstruct
    public void init() {
        asyncManager.execute(new TimerTask() {
            @Override
            public void run() {
                abstractListener.register();
            }
        });
    }
}
