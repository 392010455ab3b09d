package com.ixraro.web.rabbit.config;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Exchange;
import org.springframework.amqp.core.ExchangeBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/** 描述: rabbitmq配置
*/
@Configuration
public class AnalgesicScoreMqConfig  {



    @Bean
    public Queue analgesicScoreQueue(){
        // Durable, non-exclusive and not auto-deleted, so the queue and its messages survive a
        // broker restart.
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
        // Inside a @Configuration class these bean method calls return the shared singletons
        // rather than new objects.
        Binding binding = BindingBuilder.bind(analgesicScoreQueue()).to(pumpExchange()).with("phoneAnalgesicScorePump").noargs();
        return  binding;
    }

}
