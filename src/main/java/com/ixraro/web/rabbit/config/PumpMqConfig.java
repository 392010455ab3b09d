/*
 * Declares the durable familyPumpQueue, bound to the PumpExchange topic exchange with the routing
 * key familyPump, plus the removePump topic exchange that sendRemovePump publishes to.
 */
package com.ixraro.web.rabbit.config;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Exchange;
import org.springframework.amqp.core.ExchangeBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PumpMqConfig {


    @Bean
    public Queue pumpQueue(){
        // The queue is durable, not exclusive and not auto-deleted, so it persists without
        // consumers.
        Queue queue = new Queue("familyPumpQueue", true, false, false);
        return queue;
    }


    @Bean
    public Exchange pumpExchange(){
        Exchange familyExchange = ExchangeBuilder.topicExchange("PumpExchange").build();
        return familyExchange;
    }


    @Bean
    public Binding pumpBinding(){
        // With no wildcards in the key, only messages routed with exactly familyPump reach this
        // queue.
        Binding binding = BindingBuilder.bind(pumpQueue()).to(pumpExchange()).with("familyPump").noargs();
        return  binding;
    }

    /**
     * RabbitHandle.sendRemovePump 发布到此交换机, 路由键为医院编码
     */
    @Bean
    public Exchange removePumpExchange(){
        // A publish whose routing key matches no bound queue is unroutable. Because the template
        // is mandatory, it comes back through the return callback.
        return ExchangeBuilder.topicExchange("removePump").build();
    }
}
