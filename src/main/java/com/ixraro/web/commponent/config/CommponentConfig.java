/*
 * Switches on the web log, Shiro login and flow monitor components by placing their enabling
 * annotations on one Spring configuration class.
 */
package com.ixraro.web.commponent.config;

import com.ixraro.common.commponent.flowMonitor.annotation.EnableFlowMonitor;
import com.ixraro.common.commponent.shiroLogin.annotation.EnableWebShiro;
import com.ixraro.web.commponent.webLog.annotation.EnableWebLog;

import org.springframework.context.annotation.Configuration;

@EnableWebLog
@EnableWebShiro
@Configuration
@EnableFlowMonitor
public class CommponentConfig {


}
