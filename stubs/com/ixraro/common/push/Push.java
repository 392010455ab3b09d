/*
 * STAND-IN. The real client of the phone push service can't be had here; this class only keeps
 * the call shape that PushInfo uses and logs each notification instead of sending it.
 */
package com.ixraro.common.push;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Push {

    private static final Logger log = LoggerFactory.getLogger(Push.class);

    /**
     * Logs the notification that would go to the device registered under the alias.
     *
     * @throws InterruptedException declared as the real client does; this stand-in never throws it
     */
    public void AdvancedPush(String alias, String title, String content, String appKey) throws InterruptedException {
        log.info("[push stand-in] alias={}, appKey={}, title={}, content={}", alias, appKey, title, content);
    }
}
