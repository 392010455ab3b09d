/*
 * Declares the durable phoneAnalgesicScoreQueue, a topic exchange named PumpExchange, and a
 * binding that routes the key phoneAnalgesicScorePump to that queue. It also installs a
 * message-handler factory whose conversion service turns byte[] or String payloads into fastjson
 * JSON, so listener methods can take a JSON parameter directly.
 */
package com.ixraro.web.rabbit.config;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Exchange;
import org.springframework.amqp.core.ExchangeBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListenerConfigurer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistrar;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.messaging.handler.annotation.support.DefaultMessageHandlerMethodFactory;

/** 描述: rabbitmq配置
*/
@Configuration
public class AnalgesicScoreMqConfig implements RabbitListenerConfigurer {



    @Bean
    public Queue analgesicScoreQueue(){
        // The arguments are durable true, exclusive false and autoDelete false, so the queue
        // survives a broker restart and outlives its consumers.
        Queue queue = new Queue("phoneAnalgesicScoreQueue", true, false, false);
        return queue;
    }

    @Bean
    public Exchange pumpExchange(){
        Exchange familyExchange = ExchangeBuilder.topicExchange("PumpExchange").build();
        return familyExchange;
    }


    @Bean
    public Binding analgesicScoreBinding(){
        // Inside a @Configuration class, these @Bean method calls return the container's singleton
        // queue and exchange rather than new objects.
        Binding binding = BindingBuilder.bind(analgesicScoreQueue()).to(pumpExchange()).with("phoneAnalgesicScorePump").noargs();
        return  binding;
    }

    /**
     * 监听方法参数为 fastjson JSON 时, 把消息体(JSON 文本)解析成 JSON
     */
    @Override
    public void configureRabbitListeners(RabbitListenerEndpointRegistrar registrar) {
        DefaultConversionService conversionService = new DefaultConversionService();
        // The body must be JSON object or array text. A bare value such as 42 parses to a non-JSON
        // type, and the cast then throws.
        conversionService.addConverter(byte[].class, JSON.class, bytes -> (JSON) JSON.parse(new String(bytes, StandardCharsets.UTF_8)));
        conversionService.addConverter(String.class, JSON.class, text -> (JSON) JSON.parse(text));
        DefaultMessageHandlerMethodFactory factory = new DefaultMessageHandlerMethodFactory();
        factory.setConversionService(conversionService);
        // The factory is not a container bean, so afterPropertiesSet must be called by hand to
        // build its argument resolvers before use.
        factory.afterPropertiesSet();
        // The registrar applies this factory to the listener endpoints it registers, including
        // those with byte[] parameters.
        registrar.setMessageHandlerMethodFactory(factory);
    }

}
