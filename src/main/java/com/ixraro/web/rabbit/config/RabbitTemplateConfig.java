/*
 * Builds the application's RabbitTemplate with mandatory publishing, a confirm callback that saves
 * failed publishes to the log store through LogUtils, a return callback that logs unroutable
 * messages, and an after-receive processor that passes messages through unchanged. The confirm
 * callback parses each correlation id as JSON object text, which matches what sendRemovePump
 * supplies.
 */
package com.ixraro.web.rabbit.config;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.enums.LogType;
import com.ixraro.web.utils.LogUtils;
import com.ixraro.web.utils.enums.BusServiceEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessagePostProcessor;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitTemplateConfig {

    private static final Logger log = LoggerFactory.getLogger(RabbitTemplateConfig.class);
    private static final ConcurrentHashMap<String, Long> map = new ConcurrentHashMap<>();
    private static final long RETRY_MAX = 3L;
    private static Map<Integer, BusServiceEnum> serviceEnumMap = new HashMap<>();

    static {
        // Indexes every BusServiceEnum constant by getId. A later constant with the same id
        // replaces an earlier one.
        BusServiceEnum[] serviceEnums = BusServiceEnum.values();
        for (BusServiceEnum serviceEnum : serviceEnums) {
            serviceEnumMap.put(serviceEnum.getId(), serviceEnum);
        }
    }


    @Autowired
    public RedisService redisService;

    @Bean
    public RabbitTemplate simpleRabbitTemplate(ConnectionFactory connectionFactory) {
        final RabbitTemplate rabbitTemplate = new RabbitTemplate();
        rabbitTemplate.setConnectionFactory(connectionFactory);
        // Mandatory publishing makes the broker return unroutable messages to the return callback
        // instead of dropping them.
        rabbitTemplate.setMandatory(true);

        // 消息发送确认回调
        rabbitTemplate.setConfirmCallback(new RabbitTemplate.ConfirmCallback() {
            /**
             * @param correlationData 相关配置信息
             * @param ack             exchange交换机是否成功收到了消息。true 成功，false代表失败
             * @param cause           失败原因
             */
            @Override
            public void confirm(CorrelationData correlationData, boolean ack, String cause) {
                // Each publish through this template needs CorrelationData whose id is JSON object
                // text. Otherwise parsing fails inside the callback.
                String id = correlationData.getId();
                JSONObject jsonObject = JSONUtil.parseObj(id);
                System.out.println(id);
                if (!ack) {
                    // 发送失败时记录到日志库
                    log.error("存入数据库》》》》》》》》》》》》》》》》》》》》》》》》》》》》》》》》》 {}", id);
                    // Only nacked publishes are persisted, stored under LogType.MqFail with the
                    // parsed correlation object.
                    LogUtils.save(LogType.MqFail, jsonObject);
                    log.error("消息发送异常!");
                    System.out.println(correlationData.getReturnedMessage());
                } else {
                    log.info("发送者已经收到确认，correlationData={} ,ack={}, cause={}", correlationData, ack, cause);
                }
            }
        });

        // 消息发送失败的回调
        rabbitTemplate.setReturnCallback(new RabbitTemplate.ReturnCallback() {

            @Override
            public void returnedMessage(Message message, int replyCode, String replyText, String exchange, String routingKey) {
                // Returned messages are only logged here and are not resent.
                log.info("returnedMessage ===> replyCode={} ,replyText={} ,exchange={} ,routingKey={}",
                        replyCode, replyText, exchange, routingKey);
            }
        });

        // 接收消息后原样返回
        rabbitTemplate.addAfterReceivePostProcessors(new MessagePostProcessor() {

            @Override
            public Message postProcessMessage(Message message) {
                // Returns the received message unchanged.
                return message;
            }

        });
        // Called with no arguments, so no before-publish processor is added.
        rabbitTemplate.addBeforePublishPostProcessors();
        return rabbitTemplate;
    }

}
